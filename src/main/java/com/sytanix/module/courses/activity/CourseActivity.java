/*
 * Shows one CourseFragment in the activity_course layout's container view. The fragment is added
 * only on a fresh start, and initViews runs after that with nothing to set up.
 */
package com.sytanix.module.courses.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.courses.CourseFragment;
import com.sytanix.module.courses.R;

@Route(path = "/courses/CourseActivity")
public class CourseActivity extends BaseActivity {

    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);

        CourseFragment courseFragment = new CourseFragment();
        // On recreation the fragment manager restores the fragment it already holds, so replacing
        // again would add a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new CourseFragment()).commit();
        }

        initViews();
    }

    public void initViews(){
    }

}
