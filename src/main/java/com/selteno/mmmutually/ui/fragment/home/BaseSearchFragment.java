/*
 * Base for search result fragments that must accept a changed search keyword.
 */
package com.selteno.mmmutually.ui.fragment.home;

import com.selteno.mmmutually.base.BaseFragment;

public abstract class BaseSearchFragment extends BaseFragment {

    /**
     * 更新搜索key
     */
    public abstract void updateSearchKey(String str);

}
