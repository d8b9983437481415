/*
 * Sets the loading layout and schedules one task through ThreadUtil.postDelayed with a delay of
 * 3000. The task logs a message and opens SztyActivity, using an explicit Intent with this
 * activity as its context.
 */
package my.ixvivio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.szkj.jxcc.vivo.R;
import com.quabemex.boot.SztyActivity;
import com.quabemex.boot.utils.Logger;
import com.quabemex.boot.utils.ThreadUtil;

public class secondActivity extends Activity {

    private StringBuilder text = new StringBuilder();

    protected void onCreate(Bundle bl) {
        super.onCreate(bl);
        this.setContentView(R.layout.loading);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d("showColdStartSplashAd1");
                Intent intent = new Intent(secondActivity.this, SztyActivity.class);
                startActivity(intent);
            }
        }, 3000);

    }
}
