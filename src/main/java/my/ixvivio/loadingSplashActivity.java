/*
 * Shows the loading layout, then uses ThreadUtil.postDelayed to run a task after a delay of 3000.
 * That task logs a message and starts SztyActivity. Nothing here calls finish, so this activity
 * stays in place underneath.
 */
package my.ixvivio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.szkj.jxcc.vivo.R;
import com.quabemex.boot.SztyActivity;
import com.quabemex.boot.utils.Logger;
import com.quabemex.boot.utils.ThreadUtil;

public class loadingSplashActivity extends Activity {

    private StringBuilder text = new StringBuilder();

    protected void onCreate(Bundle bl) {
        super.onCreate(bl);
        this.setContentView(R.layout.loading);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d("showColdStartSplashAd1");
                Intent intent = new Intent(loadingSplashActivity.this, SztyActivity.class);
                startActivity(intent);
            }
        }, 3000);

    }
}
