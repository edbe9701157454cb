package com.selteno.mmmutually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.ui.fragment.HomeFragment;
import com.selteno.mmmutually.ui.fragment.MsgFragment;
import com.selteno.mmmutually.ui.fragment.MutuallyFragment;
import com.selteno.mmmutually.ui.fragment.UserFragment;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends JobTestBase {

    @Test
    public void guestStaysOnHomeAndIsSentToLogin() {
        MainActivity main = launch(MainActivity.class);
        RadioGroup nav = main.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.navigation_match, nav.getCheckedRadioButtonId());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // tap() fails unless the tab is shown, sized and enabled; next() then launches whatever
        // the tap started, and for a guest that must be LoginActivity each time.
        for (int tab : new int[] {R.id.navigation_mutually, R.id.navigation_msg, R.id.navigation_mine}) {
            tap(main.findViewById(tab));
            Activity login = next(main);
            assertNotNull(login);
            assertEquals(LoginActivity.class, login.getClass());
        }
        // Fragments that are not BaseFragment are allowed; any BaseFragment other than
        // HomeFragment means a guest's tap added a tab's page.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertTrue(!(f instanceof BaseFragment) || f instanceof HomeFragment);
        }
    }

    @Test
    public void loggedInUserSwitchesAllFourTabs() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        RadioGroup nav = main.findViewById(R.id.bottomNavigation);
        int[] tabs = {R.id.navigation_mutually, R.id.navigation_msg, R.id.navigation_mine, R.id.navigation_match};
        Class<?>[] shown = {MutuallyFragment.class, MsgFragment.class, UserFragment.class, HomeFragment.class};
        // tabs and shown are parallel arrays. After tabs[i] is tapped, each BaseFragment must be
        // visible exactly when it is a shown[i]; the last step goes back to the home tab.
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertEquals(tabs[i], nav.getCheckedRadioButtonId());
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseFragment) assertEquals(f.getClass().getSimpleName(), shown[i].isInstance(f), !f.isHidden());
            }
        }
        // None of the logged-in user's taps may have started another screen.
        assertNull(next(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.flMain).getVisibility());
    }

    @Test
    public void savedPushSettingsGiveNotificationsTheirSoundAndVibration() throws Exception {
        loginAs("13800000001");
        String token = UserManager.getInstance().getUserToken();
        // All on, sound on and shake off should give DEFAULT_SOUND alone. The second call sends
        // only soundSet=false, and a newly launched MainActivity then gives no defaults at all.
        api("messagePushSet/pushSet", token, "allSet", "true", "soundSet", "true", "shakeSet", "false");
        launch(MainActivity.class);
        assertEquals(Notification.DEFAULT_SOUND, delivered().defaults);
        api("messagePushSet/pushSet", token, "soundSet", "false");
        launch(MainActivity.class);
        assertEquals(0, delivered().defaults);
    }

    /**
     * cancelAll empties the manager first, so index 0 is the notification delivered here. The
     * delivery itself must report success.
     */
    private static Notification delivered() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        assertTrue(JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "t", "c", "{}", false));
        return shadowOf(nm).getAllNotifications().get(0);
    }
}
