/*
 * Turns a status message into a log entry with an optional icon and one highlighted word, which is
 * treated as an IP address and half masked before coloring. Callers fill a Builder with chained
 * calls and finish with build(), which checks the inputs, masks, colors and returns a ScanLog that
 * has no setters.
 */
package com.jaltatec.wasel.pojo;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class ScanLog {

    private SpannableStringBuilder mStatus;
    private int mIconResId;

    private ScanLog(SpannableStringBuilder status, int iconResId) {
        mStatus = status;
        mIconResId = iconResId;
    }

    public SpannableStringBuilder getStatus() {
        return mStatus;
    }

    public int getIconResId() {
        return mIconResId;
    }

    /**
     * Colors only the first occurrence of wordToColor; the word must appear in status, otherwise
     * indexOf yields -1 and setSpan throws.
     */
    private static SpannableStringBuilder getColoredString(Context context, String status, String wordToColor, int colorResId) {
        int color = context.getResources().getColor(colorResId);
        SpannableStringBuilder colorText = new SpannableStringBuilder(status);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        int startIndex = status.indexOf(wordToColor);
        colorText.setSpan(foregroundColorSpan, startIndex, startIndex + wordToColor.length(), 0);

        return colorText;
    }

    public static class Builder {

        private static final CharSequence MASK = "#*.*";

        private Context mContext;
        private String mStatusString;
        private int mColorResId;
        private int mIconResId;
        private String mWordToColor;

        public Builder with(Context context) {
            mContext = context;
            return this;
        }

        public Builder status(String statusString) {
            mStatusString = statusString;
            return this;
        }

        public Builder colorWord(String wordToColor) {
            mWordToColor = wordToColor;
            return this;
        }

        public Builder withColor(int colorResId) {
            mColorResId = colorResId;
            return this;
        }

        public Builder withIcon(int iconResId) {
            mIconResId = iconResId;
            return this;
        }

        public ScanLog build() {

            SpannableStringBuilder status;

            if (mStatusString == null) {
                throw new IllegalStateException("Status string is not specified");
            }

            if (mWordToColor != null) {
                if (mContext == null) {
                    throw new IllegalStateException("Context for applying color is not specified");
                }
                // A color id of 0 counts as unset, since that is the int field's default when
                // withColor was never called.
                if (mColorResId == 0) {
                    throw new IllegalStateException("Color for status string is not specified");
                }

                // Masking must come first so that the word searched for in getColoredString
                // matches the masked text now in the status.
                maskIp();

                status = getColoredString(mContext, mStatusString, mWordToColor, mColorResId);
            } else {
                status = new SpannableStringBuilder(mStatusString);
            }

            return new ScanLog(status, mIconResId);
        }

        // Hides the first half of the colored word (an IP address) in both the word and the status string
        private void maskIp() {
            String front = mWordToColor.substring(0, (int) Math.ceil(mWordToColor.length() / 2D));
            String original = mWordToColor;
            mWordToColor = original.replace(front, MASK);
            mStatusString = mStatusString.replace(original, mWordToColor);
        }
    }
}
