/*
 * Shows a paged list of country names with their capitals, twelve entries per page, taken from one
 * slice of two parallel string arrays chosen by the "JP" intent extra. onCreate picks the slice
 * start (deb) and bound (size) for the mode, places or hides up to five page dots, then calls
 * liste for page 0. A horizontal fling on the root view moves the field i back or forward one page
 * and calls liste again, which highlights the dot for page i and fills or hides the views text1 to
 * text12. The toolbar's up arrow and the back key both go to Learn and close this screen.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentRelativeLayout;

public class Liste extends AppCompatActivity {
    /**
     * These fields are static, so they are shared by every instance and keep their values for the
     * life of the process; mode keeps its previous value when the intent carries no extras.
     */
    static int deb,mode;
    static String[] capitale,name;
    /**
     * i is the page shown, starting at 0; size is one more than the number of entries in the
     * slice, because liste shows slot j only while j+i*12<size.
     */
    int i=0,size=0;
    OnSwipeTouchListener onSwipeTouchListener;
    Button dot1,dot2,dot3,dot4,dot5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Banner banner = new Banner();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        setContentView(R.layout.learn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // SRC_ATOP keeps the icon's shape and replaces its color with the given one.
        toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#1565c0"), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Intent intent = new Intent(Liste.this,Learn.class);
                startActivity(intent);
                finish();
            }
        });
        // The constructor registers itself as the touch listener of R.id.first, so swipes are read
        // on that view only.
        onSwipeTouchListener = new OnSwipeTouchListener(Liste.this, findViewById(R.id.first));
        transaction.add(R.id.pub,banner);
        transaction.commit();

        if(getIntent().getExtras()!=null) {mode = getIntent().getExtras().getInt("JP");}
        // Reset so that mode 1 starts at the first entry even when an earlier launch left another
        // offset in the static field.
        deb=0;
        capitale = getResources().getStringArray(R.array.capitale);
        name= getResources().getStringArray(R.array.name);
        dot1 = findViewById(R.id.back1);
        dot2 = findViewById(R.id.back2);
        dot3 = findViewById(R.id.back3);
        dot4 = findViewById(R.id.back4);
        dot5 = findViewById(R.id.back5);

        // Mode 1 holds 54 entries, indices 0 to 53, on five pages, so all five dots stay and are
        // spaced 4% of the width apart starting at 41%.
        if(mode==1){
            size=55;
            ((PercentRelativeLayout.LayoutParams) dot1.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.41f;
            dot1.requestLayout();
            ((PercentRelativeLayout.LayoutParams) dot2.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.45f;
            dot2.requestLayout();
            ((PercentRelativeLayout.LayoutParams) dot3.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.49f;
            dot3.requestLayout();
            ((PercentRelativeLayout.LayoutParams) dot4.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.53f;
            dot4.requestLayout();
            ((PercentRelativeLayout.LayoutParams) dot5.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.57f;
            dot5.requestLayout();
        }
        // Mode 2 starts at 54, right after mode 1's last entry; size 36 gives 35 entries (54 to
        // 88) on three pages, so dot4 and dot5 are hidden and the three others are repositioned.
        if(mode==2){
            deb=54;
            size=36;
            ((PercentRelativeLayout.LayoutParams) dot1.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.45f;
            dot1.requestLayout();
            ((PercentRelativeLayout.LayoutParams) dot2.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.49f;
            dot2.requestLayout();
            ((PercentRelativeLayout.LayoutParams) dot3.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.53f;
            dot3.requestLayout();
            dot4.setVisibility(View.INVISIBLE);
            dot5.setVisibility(View.INVISIBLE);
        }
        // Size 48 gives 47 entries on four pages (89 to 135 here, 136 to 182 in mode 4), so only
        // dot5 is hidden and the dots keep the margins set in the layout.
        if(mode==3){
            deb=89;
            size=48;
            dot5.setVisibility(View.INVISIBLE);
        }
        if(mode==4){
            deb=136;
            size=48;
            dot5.setVisibility(View.INVISIBLE);
        }
        // Mode 5 holds 16 entries, indices 183 to 198, on two pages, so only dot1 and dot2 remain.
        if(mode==5){
            deb=183;
            size=17;
            ((PercentRelativeLayout.LayoutParams) dot1.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.47f;
            dot1.requestLayout();
            ((PercentRelativeLayout.LayoutParams) dot2.getLayoutParams()).getPercentLayoutInfo().leftMarginPercent = 0.51f;
            dot2.requestLayout();
            dot3.setVisibility(View.INVISIBLE);
            dot4.setVisibility(View.INVISIBLE);
            dot5.setVisibility(View.INVISIBLE);
        }
        liste(capitale,name,size,i,dot1,dot2,dot3,dot4,dot5);
        // Set after the first draw; the dots only mark the page and take no clicks.
        dot1.setClickable(false);
        dot2.setClickable(false);
        dot3.setClickable(false);
        dot4.setClickable(false);
        dot5.setClickable(false);
    }

    /**
     * The parameter i hides the field of the same name, while deb is read from the static field.
     * The dot whose index equals i gets buttonround2 and the others buttonround; an i above 4
     * highlights none.
     */
    protected void liste(String[] capitale,String[] name,int size,int i,Button dot1,Button dot2,Button dot3,Button dot4,Button dot5){

        if(i==0){
            dot1.setBackgroundResource(R.drawable.buttonround2);
            dot2.setBackgroundResource(R.drawable.buttonround);
            dot3.setBackgroundResource(R.drawable.buttonround);
            dot4.setBackgroundResource(R.drawable.buttonround);
            dot5.setBackgroundResource(R.drawable.buttonround);
        }
        if(i==1){
            dot1.setBackgroundResource(R.drawable.buttonround);
            dot2.setBackgroundResource(R.drawable.buttonround2);
            dot3.setBackgroundResource(R.drawable.buttonround);
            dot4.setBackgroundResource(R.drawable.buttonround);
            dot5.setBackgroundResource(R.drawable.buttonround);
        }
        if(i==2){
            dot1.setBackgroundResource(R.drawable.buttonround);
            dot2.setBackgroundResource(R.drawable.buttonround);
            dot3.setBackgroundResource(R.drawable.buttonround2);
            dot4.setBackgroundResource(R.drawable.buttonround);
            dot5.setBackgroundResource(R.drawable.buttonround);
        }
        if(i==3){
            dot1.setBackgroundResource(R.drawable.buttonround);
            dot2.setBackgroundResource(R.drawable.buttonround);
            dot3.setBackgroundResource(R.drawable.buttonround);
            dot4.setBackgroundResource(R.drawable.buttonround2);
            dot5.setBackgroundResource(R.drawable.buttonround);
        }
        if(i==4){
            dot1.setBackgroundResource(R.drawable.buttonround);
            dot2.setBackgroundResource(R.drawable.buttonround);
            dot3.setBackgroundResource(R.drawable.buttonround);
            dot4.setBackgroundResource(R.drawable.buttonround);
            dot5.setBackgroundResource(R.drawable.buttonround2);
        }

        // Slot j on page i reads index deb+j-1+i*12; for example mode 2, page 1, slot 1 reads
        // 54+0+12 = 66.
        for(int j=1;j<13;j++) {
            if(j+i*12<size) {
                String idname = "text" + j;
                // Views are found by resource name, so the layout must define the ids text1 to
                // text12.
                int textId = getResources().getIdentifier(idname, "id", getPackageName());
                TextView text = findViewById(textId);
                String nom = name[deb+j-1+i*12]+"\n"+capitale[deb+j-1+i*12];
                text.setVisibility(View.VISIBLE);
                text.setText(nom);
            }
        }
        // On the last page, slots from size-i*12 up are hidden so entries left from the previous
        // page don't stay visible. Example, mode 1 page 4: 60>54, slots 7 to 12 are hidden, and
        // slots 1 to 6 show indices 48 to 53.
        if((i+1)*12>size-1){
            for(int j=size-i*12;j<13;j++){
                String idname = "text" + j;
                int textId = getResources().getIdentifier(idname, "id", getPackageName());
                TextView text = findViewById(textId);
                text.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * An inner, non-static class, so its swipe handlers read and change the activity's i, size and
     * dots directly.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {
        Context context;
        private final GestureDetector gestureDetector;

        OnSwipeTouchListener (Context ctx, View view){
            gestureDetector = new GestureDetector(ctx, new OnSwipeTouchListener.GestureListener());
            view.setOnTouchListener(this);
            context=ctx;
        }

        public boolean onTouch(View v, MotionEvent event) {
            // The detector's return value tells the view whether the event was consumed.
            return gestureDetector.onTouchEvent(event);
        }

        public class GestureListener extends GestureDetector.SimpleOnGestureListener {
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouch consume it, so the view keeps
                // delivering the rest of the gesture and onFling can fire.
                return true;
            }
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                try {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) {onSwipeRight();
                            } else {onSwipeLeft();}
                            result = true;
                        }
                    }
                } catch (Exception exception) {exception.printStackTrace();}
                return result;
            }
        }
        /**
         * Stops at page 0.
         */
        void onSwipeRight() {if(i>0) {i--;liste(capitale,name,size,i,dot1,dot2,dot3,dot4,dot5);}}
        /**
         * A next page exists while (i+1)*12<size. In mode 2 (size 36), page 2 gives 36<36, false,
         * so paging stops after three pages.
         */
        void onSwipeLeft() {if((i+1)*12<size) {i++;liste(capitale,name,size,i,dot1,dot2,dot3,dot4,dot5);}}
    }

    @Override
    public void onBackPressed() {
        // Same result as the toolbar arrow: return to Learn and close this screen.
        Intent intent = new Intent(this,Learn.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped with the language code stored under "l" in the "langue"
        // preferences, with an empty default.
        super.attachBaseContext(MyContextWrapper.wrap(newBase,
                newBase.getSharedPreferences("langue", Context.MODE_PRIVATE).getString("l", "")));
    }
}
