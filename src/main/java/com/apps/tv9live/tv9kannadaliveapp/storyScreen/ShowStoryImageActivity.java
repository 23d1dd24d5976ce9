/*
 * Shows one image full screen: the activity's whole content is a single ImageView, which Picasso
 * fills from the URL string in the intent extra "art_image".
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class ShowStoryImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        Picasso.get().load(getIntent().getStringExtra("art_image")).into(imageView);
    }
}
