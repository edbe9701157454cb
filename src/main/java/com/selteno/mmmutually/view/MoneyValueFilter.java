/*
 * Money input filter. After the base class keeps only digits and a decimal point, this turns a
 * leading point into "0.", blocks input after a lone "0" and caps decimal places at digits.
 */
package com.selteno.mmmutually.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyValueFilter extends DigitsKeyListener {

    private static final String TAG = "MoneyValueFilter";

    public MoneyValueFilter() {
        super(false, true);
    }

    private int digits = 2;//需要小数点精确的位数 默认是2

    public MoneyValueFilter setDigits(int d) {//设置小数点精确位数
        digits = d;
        return this;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 得到经数字过滤后的字符串
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        // 如果删除
        int len = end - start;
        if (len == 0)
            return source;


        if (source.toString().equals(".") && dstart == 0){
            return "0.";
        }

        // When the field holds exactly "0", anything but "." is dropped, so "0" can become "0."
        // but not "05".
        if (!source.toString().equals(".") && dest.toString().equals("0")){
            return "";
        }

        int dlen = dest.length();

        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // With digits 2, typing 5 at the end of "3.1" gives 1 + 1 = 2 and passes. A
                // further 7 gives 3 and is dropped.
                return dlen - (i + 1) + len <= digits//小数点后面的数字的长度不超过设置的digits
                        ? new SpannableStringBuilder(source, start, end)
                        : "";
            }
        }

        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.') {//找到小数点
                // Inserting "." into "1234" after the 1 would leave 3 decimals, so it is dropped.
                if (dlen - dend + (end - (i + 1)) <= digits) {
                    break;
                } else {
                    return "";
                }
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }
}
