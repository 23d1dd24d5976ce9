/*
 * Checks that Robolectric starts the app's own Application subclass, and that its player config
 * string resource equals EvvolinConstants.CONFIG_URL.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvolin.constants.EvvolinConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationStartsWithTheStandInsAndPointsThePlayerAtThisMachine() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application);
        // Compares the resource with the constant, so changing either one alone fails this test.
        assertEquals(app.getString(R.string.player_config_url), EvvolinConstants.CONFIG_URL);
    }
}
