/*
 * Turns a numeric work-order status into a label, a text colour and a rounded white badge with a
 * 1dp border on the given TextView. One colour resource serves both text and border, so the two
 * always match.
 */
package broke.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.base.ShapeUtils;
import com.zt.player.R;

/**
 * @Description 工单状态图标设置
 **/
public class StatusStyler {

    public static void applyStatus(Context context, int status, TextView statusView, boolean colorful) {
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int colorId;
        int titleId;
        // Codes 2 and 3 both show the in-process label. Any code outside 0 to 5 gets the unknown
        // label and a grey from the player resources. For example, status 4 sets
        // already_processed, with color_34d95e on text and border.
        switch (status) {
            case 0:
                titleId = com.cj.yun.yunxi.R.string.stick;
                colorId = com.cj.yun.yunxi.R.color.color_d83a3a;
                break;
            case 1: // 未通过
                titleId = com.cj.yun.yunxi.R.string.not_pass;
                colorId = com.cj.yun.yunxi.R.color.color_a9a9a9;
                break;
            case 2:
            case 3:
                titleId = com.cj.yun.yunxi.R.string.in_process;
                colorId = com.cj.yun.yunxi.R.color.color_d83a3a;
                break;
            case 4:
                titleId = com.cj.yun.yunxi.R.string.already_processed;
                colorId = com.cj.yun.yunxi.R.color.color_34d95e;
                break;
            case 5:
                titleId = com.cj.yun.yunxi.R.string.under_review;
                colorId = com.cj.yun.yunxi.R.color.color_f5a623;
                break;
            default:
                titleId = com.cj.yun.yunxi.R.string.unknow_status;
                colorId = R.color.color_999999;
                break;
        }
        // The border colour is read with Resources.getColor and the text colour with
        // ContextCompat.getColor, but both resolve the same colorId.
        int strokeColor = context.getResources().getColor(colorId);
        statusView.setText(titleId);
        statusView.setTextColor(ContextCompat.getColor(context, colorId));
        statusView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(strokeWidth, strokeColor, Color.WHITE, cornerRadius));
    }
}
