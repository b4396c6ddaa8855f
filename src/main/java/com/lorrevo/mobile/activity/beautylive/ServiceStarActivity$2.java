package com.lorrevo.mobile.activity.beautylive;

import android.text.InputFilter;
import android.text.Spanned;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;

/**
 * Length filter for the comment. The literal 60 below and MAX_CONTENT_LENGTH must change together.
 */
class ServiceStarActivity$2 extends InputFilter.LengthFilter {
    final ServiceStarActivity activity;

    ServiceStarActivity$2(ServiceStarActivity activity, int max) {
        super(max);
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // over the limit: show a hint and keep only the part of the input that still fits
        if (((dest.length() >= 60) && (dend - start <= end - start)) || (dest.length() <= 60) && (dest.length() - (dend - dstart) + (end - start) > 60)) {
            ToastUtils.show(this.activity, R.string.video_star_no_comment_tips);
            // Number of source characters that still fit. Typing 10 characters into 55 with
            // nothing replaced gives 60 - 55 + 0 = 5.
            int len = 60 - dest.length() + (dend - dstart + start);
            // If nothing fits, an empty result rejects the input. Otherwise the source is cut to
            // the part that fits.
            return (len > start) && (source.length() > len - start) ? source.subSequence(start, len) : "";
        }
        // Input that fits is left to the standard length filter.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
