/*
 * Checks the company screen reached from a driver on the map: MapScreenTest's helpers launch the
 * main screen and tap a driver, the company link's Intent is captured, and open() starts
 * CompanyInfoActivity with it and waits for its progress bar to hide. Assertions then read the
 * logo, social icons, bio, tariff and contact rows, and click rows to capture the Intents they
 * start. The second test covers a company with no logo and no items.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyInfoTest {

    @Before
    public void setUp() {
        BackendHarness.host();
        Utilities.language = "en";
    }

    /** Company 1 sends its contacts out of rank order (e-mail rank 2, phone rank 1, web rank 3). */
    @Test
    public void theDriversCompanyShowsLogoLinksBioTariffAndContacts() {
        MainActivity main = MapScreenTest.launch("9201", true).get();
        MapScreenTest.tap("Peter Novak");
        main.findViewById(R.id.map_tv_company).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The logo extra is the backend's base URL plus the media path, so the screen fetches the
        // image from the test server.
        assertEquals(BackendHarness.server.baseUrl() + "media/company1.png", intent.getStringExtra(AppConfig.DRIVER_COMPANY_LOGO_EXTRA));
        Activity activity = open(intent);

        assertEquals("Blue Taxi", text(activity, R.id.tv_company_name));
        ImageView logo = (ImageView) activity.findViewById(R.id.iv_company_logo);
        // The image arrives asynchronously, so the check polls until it is loaded.
        assertTrue(BackendHarness.await(() -> MapScreenTest.loaded(logo)));
        // Instagram is hidden for this company, while the Facebook and Twitter icons each open
        // their own link.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_instagram).getVisibility());
        assertEquals("https://www.facebook.com/bluetaxi.example", opened(activity, activity.findViewById(R.id.iv_facebook)).getDataString());
        assertEquals("https://twitter.com/bluetaxi_example", opened(activity, activity.findViewById(R.id.iv_twitter)).getDataString());
        assertEquals("Taxis across Bratislava since 1998.", text(activity, R.id.tv_bio_content));
        // The tariff layout shows a heading row first, then the text of each tariff item.
        assertEquals(Arrays.asList("Tariff", "Start: 2.00 EUR", "Per km: 0.90 EUR"), texts(activity, R.id.ll_tariff));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_info).getVisibility());

        LinearLayout contacts = (LinearLayout) activity.findViewById(R.id.ll_contacts);
        // Rows appear in rank order, not arrival order: phone (rank 1), e-mail (rank 2), web (rank
        // 3).
        assertEquals(Arrays.asList("+421 2 4444 1111", "info@bluetaxi.example", "http://www.bluetaxi.example"),
                texts(activity, R.id.ll_contacts));
        int[] icons = {R.drawable.ic_phone_black_18dp, R.drawable.ic_email_black_18dp, R.drawable.ic_language_black_18dp};
        for (int i = 0; i < icons.length; i++) {
            // Index 0 of getCompoundDrawables is the left drawable, and each row's icon must match
            // its contact kind.
            assertEquals(icons[i], shadowOf(((TextView) contacts.getChildAt(i)).getCompoundDrawables()[0]).getCreatedFromResId());
        }
        Spanned link = (Spanned) ((TextView) row(contacts, "http://www.bluetaxi.example")).getText();
        // The web row's text carries a URLSpan, so the text itself works as a link.
        assertEquals("http://www.bluetaxi.example", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
        Intent dial = opened(activity, row(contacts, "+421 2 4444 1111"));
        // The phone row calls directly with ACTION_CALL; the number is trimmed before comparing.
        assertEquals(Intent.ACTION_CALL + " +421 2 4444 1111", dial.getAction() + " " + dial.getData().getSchemeSpecificPart().trim());
        // The e-mail row starts a wrapping Intent, and the SENDTO Intent inside it is read back
        // from EXTRA_INTENT.
        Intent mail = opened(activity, row(contacts, "info@bluetaxi.example")).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto:info@bluetaxi.example", mail.getAction() + " " + mail.getDataString());
        Intent web = opened(activity, row(contacts, "http://www.bluetaxi.example"));
        assertEquals(Intent.ACTION_VIEW + " http://www.bluetaxi.example", web.getAction() + " " + web.getDataString());
    }

    @Test
    public void aCompanyWithoutLogoOrItemsShowsTheDefaultImageAndTheNoInfoText() {
        MainActivity main = MapScreenTest.launch("9202", true).get();
        MapScreenTest.tap("أحمد حسن");
        main.findViewById(R.id.map_tv_company).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A company without a logo sends no logo extra, and the screen shows its default image
        // instead.
        assertNull(intent.getStringExtra(AppConfig.DRIVER_COMPANY_LOGO_EXTRA));
        Activity activity = open(intent);
        assertEquals("Nile Cabs", text(activity, R.id.tv_company_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_info).getVisibility());
        // The bio, tariff and contact sections and the Facebook icon all hide when the company has
        // no items.
        for (int id : new int[] {R.id.ll_bio, R.id.ll_tariff, R.id.ll_contacts, R.id.iv_facebook}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    /** Opens the screen from its Intent and waits for the company's items. */
    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().get();
        // The loading bar turning GONE is the sign that the items request has finished.
        assertTrue(BackendHarness.await(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE));
        return activity;
    }

    /**
     * Clicks the view and returns the Intent it started, or null when it started none.
     */
    private static Intent opened(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the layout's rows. */
    private static List<String> texts(Activity activity, int id) {
        // Only TextView children are collected; any other view in the layout is skipped.
        List<String> texts = new ArrayList<>();
        LinearLayout layout = (LinearLayout) activity.findViewById(id);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) texts.add(((TextView) child).getText().toString());
        }
        return texts;
    }

    /**
     * Matches a row by its exact text, and an AssertionError fails the test when none matches.
     */
    private static View row(LinearLayout layout, String text) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) return child;
        }
        throw new AssertionError("no row " + text);
    }
}
