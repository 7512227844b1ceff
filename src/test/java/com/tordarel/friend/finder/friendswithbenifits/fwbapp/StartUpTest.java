package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J0/J1: the app's start reaches the main screen. */
public class StartUpTest extends AppTest {
    @Test
    public void firstStartWithNoSessionReachesCardsTab() {
        MainActivity main = startApp();
        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
    }
}
