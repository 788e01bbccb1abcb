/*
 * Fixes the shared hive plan tab to status 1.
 */
package example.com.module_hiveplain.fragment;

/**
 * 我发布的蜂巢计划
 */
public class MySubmitHiveFragment extends HivePlainFragment {

    public MySubmitHiveFragment() {
        super(1);
    }
}
