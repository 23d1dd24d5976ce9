/*
 * Renders a story body as a RecyclerView list whose items are objects of several kinds: paragraph
 * models, banner AdViews, native ads, native-ad placeholder models and social-media embeds.
 * getItemViewType maps each object's runtime class to a type code, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder switches on the same code to cast the holder and item
 * back. The list and context given to the constructor are kept by reference and read on every
 * bind, so a caller that changes the list must notify the adapter. Paragraph images open
 * ShowStoryImageActivity on tap, and social embeds load their HTML into a WebView.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.Application;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.NativeAdModel;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.StoryParaModel;
import com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.StorySocialMediaModel;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoryPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; the paragraph type uses the literal 1 in getItemViewType, so these must
     * stay distinct from 1 and from each other.
     */
    private final int AD_TYPE = 2;
    private final int NATIVE_AD_MODEL_TYPE = 3;
    private final int NATIVE_AD_TYPE = 4;
    private final int SOCIAL_MEDIA_TYPE = 5;

    /**
     * Mixed item list; an adapter position indexes it directly, with no offset for headers or
     * footers.
     */
    private List<Object> paras;
    /**
     * Used to start ShowStoryImageActivity from image taps and passed to the social-media web
     * client.
     */
    private Context context;

    public StoryPageAdapter(List<Object> paras, Context context) {
        this.paras = paras;
        this.context = context;
    }

    /**
     * Tests the runtime class in a fixed order. An object of none of the four checked classes
     * falls through to 1, and onBindViewHolder then casts it to StoryParaModel, so the list may
     * hold only these five kinds of object. Example: a StorySocialMediaModel yields 5, and a
     * StoryParaModel yields 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof AdView) {
            return AD_TYPE;
        }
        if (getItem(position) instanceof NativeAdModel) {
            return NATIVE_AD_MODEL_TYPE;
        }
        if (getItem(position) instanceof com.google.android.gms.ads.nativead.NativeAd) {
            return NATIVE_AD_TYPE;
        }

        if (getItem(position) instanceof StorySocialMediaModel) {
            return SOCIAL_MEDIA_TYPE;
        } else {
            return 1;
        }
    }

    /**
     * Each type code gets its own layout. Both native-ad codes share NativeAdViewHolder, whose
     * constructor looks up ad_view and its asset ids, so native_ad_bg_layout must contain them
     * too. The social and paragraph layouts share ViewHolder, which leaves null any field whose id
     * is absent from the inflated layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_layout_story, parent, false);
            return new AdViewHolder(view);
        }

        if (viewType == NATIVE_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_layout, parent, false);
            return new NativeAdViewHolder(view);
        }
        if (viewType == NATIVE_AD_MODEL_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_bg_layout, parent, false);
            return new NativeAdViewHolder(view);
        }

        if (viewType == SOCIAL_MEDIA_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.story_social_media_layout, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.story_para_layout, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Each branch casts the holder and the item to the classes that onCreateViewHolder and
     * getItemViewType paired with that type code.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == AD_TYPE) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            AdView adView = (AdView) getItem(position);

            ViewGroup adCardView = adViewHolder.relativeLayout;
            // The AdViewHolder recycled by the RecyclerView may be a different
            // instance than the one used previously for this position. Clear the
            // placeholder ad from the previous AdViewHolder so that the Google Mobile Ads SDK
            // can reuse the banner ad cross multiple AdViewHolders.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }

            // Add the banner ad to the ad view.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // A View can have only one parent, so the detach above must come before addView;
            // otherwise addView throws IllegalStateException when the same AdView is bound into a
            // new holder.
            adCardView.addView(adView);
        } else if(getItemViewType(position) == NATIVE_AD_TYPE){
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            NativeAd nativeAd = (NativeAd) getItem(position);
            // The holder already registered its asset views, so binding only fills in text and
            // attaches the ad.
            populateNativeAdView(nativeAd, nativeAdViewHolder.getAdView());
        }
        else if(getItemViewType(position) == NATIVE_AD_MODEL_TYPE){
            // Placeholder model: the inflated background layout is shown as it is, with nothing to
            // bind.
            return;
        } else if (getItemViewType(position) == SOCIAL_MEDIA_TYPE) {
            StorySocialMediaModel model = (StorySocialMediaModel) getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The WebView is reconfigured and reloaded on every bind, including when a recycled
            // holder comes back to the same position.
            handleInWebView(viewHolder.webViewSocialMedia, model.getSocialMediaTag(), context, model.getSocialMediaPlatform());
        } else {

            final ViewHolder viewHolder = (ViewHolder) holder;

            StoryParaModel paras = (StoryParaModel) getItem(position);
            String para = paras.getPara();
            final String imgPara = paras.getImg();
            final String imgPara2 = paras.getImg2();

            // The paragraph text is HTML; fromHtml turns the tags into spans, so the TextView
            // shows formatting rather than raw markup.
            Spanned htmlAsSpanned = Html.fromHtml(para); // used by TextView
            viewHolder.paraText.setText(htmlAsSpanned);

            // A null or empty image URL hides the view. The else branch matters because a recycled
            // holder may still be visible with a previous paragraph's image.
            if (imgPara != null && !imgPara.isEmpty()) {
                try {
                    new Thread() {
                        public void run() {
                            try {

                                viewHolder.imageView.setVisibility(View.VISIBLE);
                                // Picasso loads the URL into the view. The click listener passes
                                // the same URL to ShowStoryImageActivity under the art_image
                                // extra.
                                Picasso.get().load(imgPara).into(viewHolder.imageView);
                                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, ShowStoryImageActivity.class);
                                        intent.putExtra("art_image", imgPara);
                                        context.startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();

                } catch (Exception e) {
                    // Any failure while showing the image hides the view rather than leaving it
                    // visible but blank.
                    viewHolder.imageView.setVisibility(View.GONE);

                    e.printStackTrace();
                }

            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }

            // The second optional image is handled the same way as the first, using imageView2 and
            // imgPara2.
            if (imgPara2 != null && !imgPara2.isEmpty()) {
                try {
                    new Thread() {
                        public void run() {
                            try {

                                viewHolder.imageView2.setVisibility(View.VISIBLE);
                                Picasso.get().load(imgPara2).into(viewHolder.imageView2);
                                viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, ShowStoryImageActivity.class);
                                        intent.putExtra("art_image", imgPara2);
                                        context.startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();

                } catch (Exception e) {
                    viewHolder.imageView2.setVisibility(View.GONE);

                    e.printStackTrace();
                }

            } else {
                viewHolder.imageView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Direct list access; a position outside the list throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return paras.get(position);
    }


    @Override
    public int getItemCount() {
        return paras.size();
    }

    /**
     * Shared by the paragraph and social-media layouts. Fields not found in the inflated layout
     * stay null and are touched only by the bind branch that owns them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView paraText;
        ImageView imageView, imageView2;
        WebView webViewSocialMedia;

        ViewHolder(View view) {
            super(view);
            paraText = view.findViewById(R.id.article_para);
            imageView = view.findViewById(R.id.article_para_image);
            imageView2 = view.findViewById(R.id.article_para_image2);
            webViewSocialMedia = view.findViewById(R.id.webViewSocialMedia);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Container the banner AdView is added to at bind time, after any earlier child is
         * removed.
         */
        LinearLayout relativeLayout;

        AdViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative_layout);
        }
    }

    /**
     * Fills the headline, body and advertiser text, then hands the ad to the NativeAdView, whose
     * asset views were registered in the holder.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        // The advertiser isn't guaranteed to be in every NativeAd, so check before displaying it.
        if (nativeAd.getAdvertiser() == null) {
            // INVISIBLE rather than GONE keeps the advertiser's space, so the card layout does not
            // shift between ads with and without an advertiser.
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            // Visibility is reset explicitly because a recycled view may still be INVISIBLE from
            // an earlier ad.
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads an embed HTML snippet into the WebView. A null or empty tag hides the view with
     * INVISIBLE, so it still takes up layout space. Otherwise JavaScript and DOM storage are
     * enabled, scroll bars are hidden, the view is marked as not a scroll container, and the base
     * URL is chosen by platform so that relative references in the snippet resolve against that
     * site.
     */
    private void handleInWebView(WebView webView, String socialMediaTag, Context mContext, int platform) {
        webView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(socialMediaTag)) {
            WebSettings webSettings = webView.getSettings();
            webView.setWebChromeClient(new WebChromeClient());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setUseWideViewPort(false);

            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setScrollContainer(false);

            webView.setWebViewClient(new LiveBlogStoryAdapter.SocialMediaWebClient(mContext, webView, platform));
            try {
                // Instagram snippets get an instagram.com base URL and YouTube an empty one. Any
                // other platform value is treated as Twitter, with a twitter.com base.
                if (platform == Application.INSTAGRAM) { //Instagram
                    webView.loadDataWithBaseURL("https://instagram.com", socialMediaTag, "text/html", "utf-8", "");
                } else if (platform == Application.YOUTUBE) {
                    webView.loadDataWithBaseURL("", socialMediaTag, "text/html", "utf-8", "");
                } else {  //Twitter
                    webView.loadDataWithBaseURL("https://twitter.com", socialMediaTag, "text/html", "utf-8", null);
                }
            } catch (Exception e) {
                // A load failure hides the view in the same way an empty tag does.
                webView.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }

        } else {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires up a NativeAdView's asset views once per holder, so binding only has to set content.
     */
    static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        private NativeAdView adView;

        public NativeAdView getAdView() {
            return adView;
        }

        NativeAdViewHolder(View view) {

            super(view);
            // The inflated layout must contain R.id.ad_view; otherwise adView is null and the
            // registration calls below throw.
            adView = view.findViewById(R.id.ad_view);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            // Register the view used for each individual asset.
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }
    }

}
