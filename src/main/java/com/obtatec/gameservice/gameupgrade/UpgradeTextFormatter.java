/*
 * Builds the styled upgrade message: a message string, a line break, then a size label followed by
 * the download size. When upgradeInfo reports a patch, the full app size is struck through and the
 * patch size follows it.
 */
package com.obtatec.gameservice.gameupgrade;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;

import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;

public class UpgradeTextFormatter {
    private static SpannableStringBuilder strikeThrough(CharSequence content) {
        CharacterStyle cs = new StrikethroughSpan();
        return applySpan(content, cs);
    }

    private static SpannableStringBuilder applySpan(CharSequence text, CharacterStyle cs) {
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the comma in buildPriceText,
        // out of the strikethrough; a zero-length span with this flag is rejected, which cannot
        // occur here because the text always ends in M.
        ss.setSpan(cs, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static CharSequence buildUpgradeMessage(UpgradeInfo upgradeInfo) {
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(SdkUtils.getStringRes(ResourceIds.StringIds.upgradeMessage));
        ss.append("\n");
        ss.append(buildPriceSection(upgradeInfo));
        return ss;
    }

    private static CharSequence buildPriceSection(UpgradeInfo upgradeInfo) {
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(SdkUtils.getStringRes(ResourceIds.StringIds.upgradeSizeLabel));
        ss.append(buildPriceText(upgradeInfo));
        return ss;
    }

    private static CharSequence buildPriceText(UpgradeInfo upgradeInfo) {
        CharSequence appSizeText = upgradeInfo.appSize + "M";
        // with a patch available the full size is struck through and the patch size follows
        if (upgradeInfo.hasPatch()) {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            ss.append(strikeThrough(appSizeText));
            ss.append("，");
            // Example: appSize 50 and patchSize 8 give 50M struck through, then the full-width
            // comma and 8M unstyled.
            ss.append(upgradeInfo.patchSize + "M");
            return ss;
        } else {
            return appSizeText;
        }
    }
}
