/*
 * Handles rate dialog buttons and setting checks, choosing the work by the action code given at
 * construction. Codes 0 and 1 need a Context owner and, when one is set, a DemoJammerActivity
 * target; any other code, such as the one the second constructor sets, needs a CameraConfiguration
 * owner.
 */
package rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.ixsator.IxsaTorPreferences;

import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;
import com.milerio.android.ixsator.activity.DemoJammerActivity;

import rating.RatePreferences;

import java.util.Date;

/**
 * 对话框按钮的点击处理：
 * 0 = 用户按下“暂时可以”时，把当前时间存到preference中，用以给弹窗对话框显示间隔计时；
 * 1 = 不再显示评分对话框；
 * 其他 = 保存设置并关闭对话框。
 */
public final class RateDialogClickListener implements DialogInterface.OnClickListener {


    public final int              action;
    public final Object            owner;
    public final Object            target;

    
    
    public RateDialogClickListener(final Context activity, RateDialogCallback listener, int action) {
    	this.action = action;
        owner = activity;
        target = listener;
    }
    
    /**
     * Uses code 2, with the CameraConfiguration singleton as owner and the search key as target.
     */
    public RateDialogClickListener(CameraKeyboardPreferences keyboardPreferences) {
        this.action = 2;
        owner = CameraConfiguration.getInstance();
        target = IxsaTorPreferences.KEY_SEARCH;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	switch (action) {
    	case 0:
            SharedPreferences.Editor editor = RatePreferences.getPreferences((Context) owner).edit();
            editor.remove("android_rate_remind_interval");
            editor.putLong("android_rate_remind_interval", new Date().getTime());
            editor.apply();
            
            if (target != null) {
            	DemoJammerActivity activity = (DemoJammerActivity) target;
                // Dialog button codes are negative constants, so only BUTTON_POSITIVE finishes the
                // activity; the negative and neutral buttons call sendResult.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    activity.sendResult();
                } else {
                	activity.finish();
                }
            }
            break;
            
        case 1:
            SharedPreferences.Editor editor2 = RatePreferences.getPreferences((Context) owner).edit();
            // This is the same key the store listener clears, so both declining and rating
            // suppress later dialogs.
            editor2.putBoolean("android_rate_is_agree_show_dialog", false);
            editor2.apply();
            
            if (target != null) {
            	DemoJammerActivity activity = (DemoJammerActivity) target;
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    activity.sendResult();
                } else {
                	activity.finish();
                }
            }
            break;
            
        default:
            // which is 1 only for the item at index 1 of a list dialog; dialog buttons pass
            // negative codes, so they store false.
            boolean checked = which == 1;
            ((CameraConfiguration) owner).settings.putBooleanFromObject(checked, IxsaTorPreferences.KEY_SEARCH);
            dialog.dismiss();
        	break;
    	}
    }

}
