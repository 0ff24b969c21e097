/*
 * Shows a help screen of four step images. It loads the drawables step1 to step4 through Glide
 * into the views help1 to help4, and the back icon behaves like the system back button.
 */
package com.prisarex.wtool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class HelpActivity extends AppCompatActivity {
    public ImageView backButton;
    public ImageView helpImage1;
    public ImageView helpImage2;
    public ImageView helpImage3;
    public ImageView helpImage4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the icon through the same back handling that the device button uses.
                onBackPressed();
            }
        });

        helpImage1 = findViewById(R.id.help1);
        helpImage2 = findViewById(R.id.help2);
        helpImage3 = findViewById(R.id.help3);
        helpImage4 = findViewById(R.id.help4);

        // Glide decodes each drawable off the main thread and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(R.drawable.step1).into(helpImage1);
        Glide.with(this).load(R.drawable.step2).into(helpImage2);
        Glide.with(this).load(R.drawable.step3).into(helpImage3);
        Glide.with(this).load(R.drawable.step4).into(helpImage4);

    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the default teardown.
        super.onDestroy();
    }
}
