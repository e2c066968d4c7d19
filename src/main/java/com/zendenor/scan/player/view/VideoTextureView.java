/*
 * TextureView that sizes itself from the video dimensions passed to setVideoSize and from its
 * parent's measured size. onMeasure works in three steps. For display type 1 it first gives the
 * video the parent's aspect ratio. It then fits that aspect ratio into the measure spec. Finally
 * it overrides the result according to the display type read from DisplaySettings. setVideoSize,
 * setRotation and setVideoDisplayType only store state or request layout so that onMeasure runs
 * again.
 */
package com.zendenor.scan.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import app.media.base.render.display.DisplaySettings;

public class VideoTextureView extends TextureView {
    public int videoWidth;
    public int videoHeight;

    public VideoTextureView(Context context) {
        this(context, null);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With either value still 0, onMeasure skips aspect fitting and the display-type adjustments
     * and falls back to default sizing.
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mVideoWidth = videoWidth;
        int mVideoHeight = videoHeight;
        // Uses the parent's last measured size; while either side is 0, both display-type blocks
        // are skipped.
        int mRenderH = ((View)getParent()).getMeasuredHeight();
        int mRenderW = ((View)getParent()).getMeasuredWidth();
        if(mRenderW != 0 && mRenderH != 0 && mVideoWidth != 0 && mVideoHeight != 0) {
            if ((DisplaySettings.getInstance().getDisplayType() == 1)) {
                // For example, a 1920x1080 video in a 1080x1920 parent gets height 1920*1920/1080
                // = 3413, which matches the parent's aspect ratio.
                mVideoHeight = mVideoWidth * mRenderH / mRenderW;
            }
        }
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            // For example, both specs exactly 1080x1920 with a 1920x1080 video: 1920*1920 >
            // 1080*1080, so the width stays 1080 and the height becomes 1080*1080/1920 = 607.
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                int widthSpecSize = width;
                int heightSpecSize = height;
                if (mVideoWidth * heightSpecSize < widthSpecSize * mVideoHeight) {
                    width = heightSpecSize * mVideoWidth / mVideoHeight;
                } else if (mVideoWidth * heightSpecSize > widthSpecSize * mVideoHeight) {
                    height = widthSpecSize * mVideoHeight / mVideoWidth;
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                int widthSpecSize = width;
                int heightSpecSize = height;
                height = widthSpecSize * mVideoHeight / mVideoWidth;
                if (heightMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    width = heightSpecSize * mVideoWidth / mVideoHeight;
                    height = heightSpecSize;
                } else {
                    width = widthSpecSize;
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                int heightSpecSize = height;
                int widthSpecSize = width;
                width = heightSpecSize * mVideoWidth / mVideoHeight;
                if (widthMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * mVideoHeight / mVideoWidth;
                } else {
                    height = heightSpecSize;
                }
            } else {
                int widthSpecSize = mVideoWidth;
                int heightSpecSize = mVideoHeight;
                if (heightMode == MeasureSpec.AT_MOST && heightSpecSize > height) {
                    widthSpecSize = height * mVideoWidth / mVideoHeight;
                    heightSpecSize = height;
                }

                if (widthMode == MeasureSpec.AT_MOST && widthSpecSize > width) {
                    height = width * mVideoHeight / mVideoWidth;
                } else {
                    width = widthSpecSize;
                    height = heightSpecSize;
                }
            }
        }
        if(mRenderW != 0 && mRenderH != 0 && mVideoWidth != 0 && mVideoHeight != 0) {
            // Type 2 uses the video size, including any type-1 height change, and ignores the
            // fitted size.
            if (2 == DisplaySettings.getInstance().getDisplayType()) {
                width = mVideoWidth;
                height =  mVideoHeight;
            } else {
                if (DisplaySettings.getInstance().getDisplayType() == 0) {
                    // Type 0 scales the fitted size until the parent's shorter-ratio side is
                    // filled. For example, a fitted 1080x607 in a 1080x1920 parent has ratio
                    // 0.5625 < 1.78, so width = 1920/607*1080 = 3416 and height = 1920.
                    if ((float) mVideoHeight / mVideoWidth > (float) mRenderH / mRenderW) {
                        height = (int) ((float) mRenderW / width * height);
                        width = mRenderW;
                    } else if ((float) mVideoHeight / mVideoWidth < (float) mRenderH / mRenderW) {
                        width = (int) ((float) mRenderH / height * width);
                        height = mRenderH;
                    } else {
                        //nothing to do
                    }
                } else if (3 == DisplaySettings.getInstance().getDisplayType()) {
                    // The factor mRenderW / mRenderW is integer 1 for a nonzero width, so the
                    // height keeps its fitted value and only the width changes to the parent's.
                    height = mRenderW / mRenderW * height;
                    width = mRenderW;
                } else {
                    //nothing to do
                }
            }
        } else {
            //nothing to do
        }


        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // Layout is requested only when the rotation actually changes.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    public void setVideoDisplayType(int displayType) {
        // The argument is not stored; the new layout pass makes onMeasure read the display type
        // from DisplaySettings again.
        requestLayout();
    }
}
