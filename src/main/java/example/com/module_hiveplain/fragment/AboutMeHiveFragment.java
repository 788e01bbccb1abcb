/*
 * Fixes the shared hive plan tab to status 3.
 */
package example.com.module_hiveplain.fragment;

/**
 * 与我相关的蜂巢计划
 */
public class AboutMeHiveFragment extends HivePlainFragment {

    public AboutMeHiveFragment() {
        super(3);
    }
}
