/*
 * Callback interface for a video click, with a flag saying whether a channel was clicked.
 */
package com.apps.tv9live.tv9kannadaliveapp.common;

public interface OnVideoClickedFromLive {
   public void OnVideoClickedFromLive(boolean channelClicked);
}
