/*
 * Fixes the shared hive plan tab to status 2.
 */
package example.com.module_hiveplain.fragment;

/**
 * 未提交的蜂巢计划
 */
public class NoSubmitHiveFragment extends HivePlainFragment {

    public NoSubmitHiveFragment() {
        super(2);
    }
}
