/*
 * Shows a network's files in a tab pager whose tabs are a recent-files list and, when a root
 * folder is known, the network's root folder; each tab is a FilesListFragment. onViewCreated
 * injects dependencies and resolves the root folder id from the arguments or the stored network
 * record. It then builds the pager adapter, hides the tab strip in single-tab mode, applies the
 * network colours and sends a toolbar configuration to the activity's bridge view model. The
 * search menu item opens a search limited to the folder of the visible tab.
 */
package com.vallelix.feature.file.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallelix.feature.search.SearchActivity;
import com.vallelix.module.data.model.api.response.NetworkResponse;
import com.vallelix.storage.IDBHandler;
import com.vallelix.ui.activities.ActivityConfiguration;
import com.vallelix.ui.fragments.ViewPagerAdapter;
import com.vallelix.ui.view.FabState;
import com.vallelix.util.NetworkColors;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.util.UiUtils;
import com.vallelix.viewmodel.BridgeViewModel;
import com.vallelix.viewmodel.FragmentBridgeViewModel;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import nl.vallelix.allin.R;

public class NetworkFilesListFragment extends Fragment {
    public static final String FULL_TAG = NetworkFilesListFragment.class.getName();

    /**
     * Pager position of the recent-files tab; every other position maps to the root folder.
     */
    private static final int RECENT_FILES_TAB_INDEX = 0;
    /**
     * Used only when the root folder id is non-empty; otherwise the pager shows one tab.
     */
    private static final int TAB_COUNT = 2;

    /**
     * These stay null until AndroidSupportInjection.inject runs in onViewCreated, so nothing may
     * read them earlier.
     */
    @Inject IDBHandler dbHandler;
    @Inject SharedStorageUtils sharedStorageUtils;
    @Inject ViewModelProvider.Factory viewModelsFactory;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;

    private String networkEid;
    /**
     * Stays null when neither the arguments nor the stored network supply a value, which switches
     * the screen to single-tab mode.
     */
    private String rootFolderEid;

    private FragmentBridgeViewModel fragmentBridgeViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_files_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before the reads of sharedStorageUtils and dbHandler below and
        // before initViewModel uses viewModelsFactory.
        AndroidSupportInjection.inject(this);
        // Without this, onOptionsItemSelected never receives the search action.
        setHasOptionsMenu(true);

        networkEid = sharedStorageUtils.getNetworkEid();

        // An explicit argument wins over the network record, even when it maps to null; a null
        // value leaves rootFolderEid null and gives single-tab mode.
        if (getArguments() != null && getArguments().containsKey("ROOT_FOLDER_EID")) {
            rootFolderEid = getArguments().getString("ROOT_FOLDER_EID");
        } else if (networkEid != null) {
            NetworkResponse network = dbHandler.getNetwork(networkEid);
            if (network != null) {
                rootFolderEid = network.getRootFolderEid();
            }
        }

        // Must follow injection because it builds its provider from viewModelsFactory.
        initViewModel();

        viewPager = view.findViewById(R.id.network_file_list_pager);
        tabLayout = view.findViewById(R.id.network_file_list_tabs);

        // The delegate reads rootFolderEid when it is called, not when it is built, so it sees the
        // value resolved above.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), new ViewPagerAdapter.ViewPagerDelegate() {
            @Override
            public int getCount() {
                // For example, a null or empty rootFolderEid gives a count of 1, so only position
                // 0, the recent tab, exists.
                return isRootFolderValid() ? TAB_COUNT : 1;
            }

            @Override
            public Fragment createFragment(int position) {
                // Position 0 gets the fixed id "recent_files" instead of a real folder id, and
                // position 1 gets the root folder.
                String folderEid = (position == RECENT_FILES_TAB_INDEX) ? "recent_files" : rootFolderEid;
                return FilesListFragment.newInstance(folderEid, false);
            }

            @Override
            public String getName(int position) {
                return (position == RECENT_FILES_TAB_INDEX) ? getString(R.string.FILE_VIEWER_RECENT_TITLE) : getString(R.string.FILE_VIEWER_NETWORK_TITLE);
            }
        });

        viewPager.setAdapter(adapter);

        // Keeps the tab strip consistent with getCount, so a lone recent tab shows no strip.
        updateTabsVisibility();

        NetworkColors networkColors = NetworkColors.getInstance();
        initElementsWithThemeColors(tabLayout, networkColors);

        // Null when the hosting activity is not a BridgeViewModel, so the configuration is then
        // skipped.
        if (fragmentBridgeViewModel != null) {
            fragmentBridgeViewModel.updateActivityConfiguration(R.id.filesScreen, getActivityConfiguration());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Uses the same position-to-folder mapping as createFragment, so the search covers the
            // visible tab; in single-tab mode the current item is 0, so the search is always
            // recent files.
            String folderEid = viewPager.getCurrentItem() == RECENT_FILES_TAB_INDEX ? "recent_files" : rootFolderEid;
            startActivity(SearchActivity.getFilesSearchIntent(requireActivity(), networkEid, folderEid, null));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViewModel() {
        // The provider is scoped to the activity, so the bridge view model instance is shared with
        // the activity and its other fragments.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity(), viewModelsFactory);
        // Only activities implementing BridgeViewModel get a bridge; for others the field stays
        // null, which onViewCreated checks.
        if (requireActivity() instanceof BridgeViewModel) {
            fragmentBridgeViewModel = viewModelProvider.get(FragmentBridgeViewModel.class);
        }
    }

    private void initElementsWithThemeColors(@NonNull TabLayout tabLayout, @NonNull NetworkColors networkColors) {
        // The toolbar foreground colour is the unselected tab text colour, and UiUtils derives the
        // selected colour from it.
        int toolbarColor = networkColors.getToolbarFgColor();

        tabLayout.setBackgroundColor(networkColors.getToolbarBgColor());
        tabLayout.setTabTextColors(
                toolbarColor,
                UiUtils.getTabTextSelectedColor(toolbarColor));
    }

    private void updateTabsVisibility() {
        tabLayout.setVisibility(isRootFolderValid() ? View.VISIBLE : View.GONE);
    }

    private boolean isRootFolderValid() {
        // Both null and "" count as invalid, so getCount and the tab strip visibility agree on
        // every input.
        return !TextUtils.isEmpty(rootFolderEid);
    }

    @NonNull
    private ActivityConfiguration getActivityConfiguration() {
        // A new object is built on each call; its title comes from the MENU_ITEM_FILES string and
        // its FAB state is NONE.
        return new ActivityConfiguration(getString(R.string.MENU_ITEM_FILES), 0.0f, FabState.NONE.INSTANCE, false, true);
    }
}
