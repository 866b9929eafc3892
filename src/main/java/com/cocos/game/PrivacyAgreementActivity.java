/*
 * Gates the game behind a one-time privacy consent dialog. On create it reads a flag from the
 * "base" preferences; while it is unset, a dialog that cannot be dismissed offers accept, which
 * stores the flag and launches AppActivity, or reject, which ends the process. Once stored, later
 * launches go straight to AppActivity.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.text.util.Linkify;
import android.widget.TextView;

public class PrivacyAgreementActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = this.getSharedPreferences("base", MODE_PRIVATE);
        // The privacy dialog is shown until the user has agreed once
        boolean isFirst = prefs.getBoolean("PrivacyFlag", true);
        if (isFirst){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final TextView msgText = new TextView(this);
            builder.setTitle("       隐私政策");

            // Makes the policy address inside the message text tappable.
            msgText.setAutoLinkMask(Linkify.ALL);
            msgText.setText("         隐私政策\n" +
                    "       隐私政策更新日期∶2022年12月1日\n" +
                    "       欢迎使用本游戏，在使用本游戏前，请您充分阅读并理解\n" +
                    "       《隐私政策》文档：https://privacy-policy.example/terms \n" +
                    "       各条款\n");
            msgText.invalidate();
            builder.setView(msgText);
            // Without this, Back or an outside tap would close the dialog and leave an empty
            // screen with no choice made.
            builder.setCancelable(false);

            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Rejecting ends the whole app process, not just this activity.
                    Process.killProcess(Process.myPid());
                }
            });
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("PrivacyFlag", false);
                    // commit writes synchronously, so the flag is saved before this activity
                    // finishes.
                    editor.commit();
                    startGame();
                }
            });
            builder.show();




        }else{
            startGame();
        }
    }

    public void startGame() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        // Removes this screen from the back stack, so Back from the game does not return here.
        finish();
    }
}
