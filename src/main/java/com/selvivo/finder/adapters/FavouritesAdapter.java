/*
 * Shows the customer's favourite drivers, one row each, with the driver's name, service and
 * driver-type labels, a status icon and a circular profile picture. It also drives the per-row
 * options dialog for sharing, contacting or removing a driver. bindRow fills a row and attaches a
 * MoreOptionsClickListener, and showMoreOptions builds the dialog and wires the share, contact and
 * remove listeners, which reach back into this adapter's package-private fields. canShowOptions is
 * shared by the more-options and dismiss listeners to toggle the dialog. removeFavourite posts the
 * removal through ApiRequestTask.
 */
package com.selvivo.finder.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.finder.R;
import com.selvivo.finder.controls.ApiRequestTask;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.CircleTransformation;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.FavouriteDriver;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FavouritesAdapter extends BaseAdapter {

    /**
     * Holds the position passed to the last removeFavourite call. Because it is public static, it
     * can be read without a reference to this adapter.
     */
    public static int selectedPosition;
    Activity activity;
    List<FavouriteDriver> drivers;
    private LayoutInflater inflater;
    private ArrayList<String> requestKeys;
    private ArrayList<String> requestValues;

    /**
     * These view fields are overwritten on every bindRow call, so after a layout pass they point
     * to the last bound row rather than to any particular driver.
     */
    private ImageView moreOptionsButton;
    private ImageView profileImage;
    private ImageView statusImage;
    private TextView driverNameView;
    private TextView serviceTypeView;
    private TextView driverTypeView;
    /**
     * Set by showMoreOptions. The option listeners call dismiss on it, so it must have been
     * created before any of them fire.
     */
    AlertDialog optionsDialog;
    /**
     * True while the next more-options click should open the dialog; MoreOptionsClickListener
     * flips it and MoreOptionsDismissListener resets it.
     */
    protected boolean canShowOptions = true;
    /**
     * Must be non-null before createContactChooser runs, because that method appends to it without
     * clearing it. ContactDriverClickListener assigns a fresh list first.
     */
    protected ArrayList<HashMap<String, String>> resolvedApps;
    /**
     * The last intent built by the share or contact listener; each click replaces it.
     */
    protected Intent   shareIntent;

    public FavouritesAdapter(Activity activity, List<FavouriteDriver> drivers) {
        this.activity = activity;
        this.drivers = drivers;
    }

    @Override
    public int getCount() {
        return drivers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is chosen only when inflating, so a recycled view keeps the layout it was
        // created with.
        if (convertView == null) {
            if (Utilities.language.equals("ar"))
                convertView = inflater.inflate(R.layout.activity_favourites_list_item_ar, parent, false);
            else
                convertView = inflater.inflate(R.layout.activity_favourites_list_item_en, parent, false);
        }

        convertView.setTag(position);

        bindRow(convertView, position);

        return convertView;
    }

    /**
     * Maps the driver's one-letter service code to a localized label, for example "L" to the limo
     * string. Any other code gives an empty string, and a null code would throw from the string
     * switch.
     */
    private String getServiceTypeLabel(List<FavouriteDriver> drivers, int position) {
        String label = "";
        String serviceType = drivers.get(position).getServiceType();
        switch (serviceType) {
            case "T":
                label = activity.getResources().getString(R.string.taxi);
                break;
            case "L":
                label = activity.getResources().getString(R.string.limo);
                break;
            case "U":
                label = activity.getResources().getString(R.string.bus);
                break;
            case "D":
                label = activity.getResources().getString(R.string.delivery);
                break;
            case "E":
                label = activity.getResources().getString(R.string.emergency);
                break;
            case "R":
                label = activity.getResources().getString(R.string.ride_sharing);
                break;
            case "B":
                label = activity.getResources().getString(R.string.bicycle);
                break;
        }
        return label;
    }

    /**
     * The driver type is turned into its decimal string before the switch, so type 2 becomes "2"
     * and maps to the verified-independent label. Values other than 0, 1 and 2 give an empty
     * string.
     */
    private String getDriverTypeLabel(List<FavouriteDriver> drivers, int position) {
        String label = "";
        String driverType = String.valueOf(drivers.get(position).getDriverType());
        switch (driverType) {
            case "0":
                label = activity.getResources().getString(R.string.company);
                break;
            case "1":
                label = activity.getResources().getString(R.string.independent_unverified);
                break;
            case "2":
                label = activity.getResources().getString(R.string.independent_verified);
                break;
        }
        return label;
    }

    /**
     * Fills the row's views from the driver at position and returns the same view. It also
     * replaces the more-options listener, so a recycled row never keeps a listener for its former
     * position.
     */
    private View bindRow(View convertView, final int position) {
        moreOptionsButton = (ImageView) convertView.findViewById(R.id.iv_more_options);
        profileImage = (ImageView) convertView.findViewById(R.id.iv_driver_profile);
        statusImage = (ImageView) convertView.findViewById(R.id.iv_driver_status);
        driverNameView = (TextView) convertView.findViewById(R.id.tv_driver_name);
        serviceTypeView = (TextView) convertView.findViewById(R.id.tv_service_type);
        driverTypeView = (TextView) convertView.findViewById(R.id.tv_driver_type);

        driverNameView.setText(drivers.get(position).getDriverName());
        serviceTypeView.setText(getServiceTypeLabel(drivers, position));
        driverTypeView.setText(getDriverTypeLabel(drivers, position));
        // Any status other than the free and busy constants, including unknown values, shows the
        // offline icon.
        int status = drivers.get(position).getStatus();
        if(status == AppConfig.STATUS_FREE)
            statusImage.setImageResource(R.drawable.ic_free);
        else if(status == AppConfig.STATUS_BUSY)
            statusImage.setImageResource(R.drawable.ic_busy);
        else
            statusImage.setImageResource(R.drawable.ic_offline);

        try {
            String url = drivers.get(position).getDriverImage();
            // The literal text "null" marks a driver without a picture and loads the bundled
            // placeholder instead. A real null url throws on equals and falls into the catch
            // below, which loads the same placeholder.
            if (!url.equals("null")) {
                // Drops any query string before loading, so "img/a.jpg?v=3" becomes "img/a.jpg". A
                // url without '?' is used unchanged.
                String[] separated = url.split("\\?");
                String imgPath = separated[0];

                RequestCreator r = Picasso.get().load(imgPath);
                r.transform(new CircleTransformation());
                // The target is a square one seventh of the screen width, so a screen 1080 px wide
                // gives 154 x 154.
                r.resize(Utilities.screenWidth / 7, Utilities.screenWidth / 7);
                r.into(profileImage);
            } else {
                RequestCreator r = Picasso.get().load(R.drawable.ic_profile);
                r.transform(new CircleTransformation());
                r.resize(Utilities.screenWidth / 7, Utilities.screenWidth / 7);
                r.into(profileImage);
            }
        } catch (Exception e) {
            // Any exception while building the request falls back to the placeholder, with the
            // same circle crop and size.
            RequestCreator r = Picasso.get().load(R.drawable.ic_profile);
            r.transform(new CircleTransformation());
            r.resize(Utilities.screenWidth / 7, Utilities.screenWidth / 7);
            r.into(profileImage);
        }

        moreOptionsButton.setTag(position);
        moreOptionsButton.setOnClickListener(new MoreOptionsClickListener(this,position));
        return convertView;
    }

    /**
     * Builds key and value lists paired by index (customer id, then driver id) and starts
     * ApiRequestTask with a POST to the removal URL. The two lists must stay in the same order for
     * each key to match its value.
     */
    final void removeFavourite(int position){
        requestKeys = new ArrayList<>();
        requestValues = new ArrayList<>();
        requestKeys.add(AppConstants.customerIdKey);
        requestKeys.add(AppConstants.driverIdRemoveKey);
        requestValues.add(Utilities.customerId);
        requestValues.add(drivers.get(position).getDriverId() + "");
        selectedPosition = position;
        new ApiRequestTask(this.activity, "remove_from_favourites_in_favourite_activity", "POST", AppConstants.removeFromFavUrl, requestKeys, requestValues).execute();
    }

    /**
     * Builds and shows the options dialog for the driver at position, anchored at the clicked
     * view. The language picks the dialog layout. The contact and remove items carry the position
     * as their tag, while the share listener receives it through its constructor.
     */
    void showMoreOptions(View view, int position){
        LinearLayout layout = new LinearLayout(this.activity);
        if(Utilities.language.equals("ar")){
            LayoutInflater.from(this.activity).inflate(R.layout.dialog_favourite_more_options_ar, layout);
        }else{
            LayoutInflater.from(this.activity).inflate(R.layout.dialog_favourite_more_options_en, layout);
        }

        TextView  shareWithFriends = (TextView) layout.findViewById(R.id.tv_share_with_friends);
        TextView  contact    = (TextView) layout.findViewById(R.id.tv_contact);
        TextView  remove       = (TextView) layout.findViewById(R.id.tv_remove);

        // Tag most of the buttons with the array index
        // so the listener knows which one was selected
        contact   .setTag(position);
        remove      .setTag(position);

        optionsDialog = new AlertDialog.Builder(this.activity)
            .setView(layout)
            .create();

        // The dialog is shown before its window attributes are read and changed below.
        optionsDialog.show();

        // With gravity TOP|LEFT, x and y are read as offsets from the top-left corner, and they
        // are set to the anchor view's screen position.
        WindowManager.LayoutParams param = optionsDialog.getWindow().getAttributes();
        param.gravity = Gravity.TOP | Gravity.LEFT;

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        param.x=viewLocation[0];
        param.y=viewLocation[1];

        shareWithFriends.measure(0, 0);
        // The width is three fifths of the display width, so a 1080 px display gives 648 px.
        param.width = (activity.getWindowManager().getDefaultDisplay().getWidth() * 3)/5;

        param.dimAmount=0.2f;


        optionsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // However the dialog closes, the dismiss listener resets canShowOptions so that the next
        // more-options click opens it again.
        optionsDialog.setOnDismissListener(new MoreOptionsDismissListener(this));
        shareWithFriends.setOnClickListener(new ShareDriverClickListener(this, position));

        contact.setOnClickListener(new ContactDriverClickListener(this));

        remove.setOnClickListener(new RemoveFavouriteClickListener(this));
    }

    /**
     * Builds the text shared for the driver at index: name, company, phone, and the store link
     * after a blank line. Arabic and English each have their own wording, and any other language
     * returns an empty string.
     */
    final String buildShareText(int index){
        String shareText = "";
        FavouriteDriver driverData = drivers.get(index);

        if(Utilities.language.equals("ar")){
            shareText = "السائق: " + driverData.getDriverName() + " | شركة: ";
            // The company name is used when the driver type is 0, otherwise the localized
            // "independent" label.
            shareText = driverData.getDriverType() == 0 ? shareText +  driverData.getCompanyName() : shareText +  activity.getResources().getString(R.string.independent);
            shareText += " | تليفون: " + driverData.getPhone();
            shareText += "\r\n\r\n" + AppConstants.playStoreUrl;
        }else if(Utilities.language.equals("en")){
            // For example, name Sam, type 0, company C and phone 555 give "Sam| Company: C |
            // Phone: 555", followed by CRLF CRLF and the store URL. A non-zero type puts the
            // independent label in place of C.
            shareText = driverData.getDriverName() + "| Company: ";
            shareText = driverData.getDriverType() == 0 ? shareText +  driverData.getCompanyName() : shareText +  activity.getResources().getString(R.string.independent);
            shareText += " | Phone: " + driverData.getPhone();
            shareText += "\r\n\r\n" + AppConstants.playStoreUrl;
        }
        return shareText;
    }

    /**
     * Returns a chooser for reaching phoneNo through apps that handle communicationIntent. Dial
     * intents accept every resolving activity, while other actions keep only a fixed list of
     * messaging packages. Each match is appended to resolvedApps with its packageName, className
     * and simpleName. The whole list is then sorted by label and turned into one explicit intent
     * per app. With no resolving activities, or none kept, a plain chooser over the original
     * intent is returned.
     */
    Intent createContactChooser(Intent communicationIntent, String phoneNo) {
        Intent contactChooser = null;
        List<Intent> targetIntentList = new ArrayList<>();
        List<ResolveInfo> intentActivities = activity.getPackageManager()
                .queryIntentActivities(communicationIntent, 0);
        if (!intentActivities.isEmpty()) {
            for (ResolveInfo resInfo : intentActivities) {
                // Entries without activity info are skipped, because their package and class names
                // are needed.
                if (resInfo.activityInfo == null)
                    continue;
                HashMap<String, String> info = new HashMap<String, String>();
                if (communicationIntent.getAction().equals(Intent.ACTION_DIAL)) { // dial
                    info.put("packageName", resInfo.activityInfo.packageName);
                    info.put("className", resInfo.activityInfo.name);
                    info.put("simpleName",
                            String.valueOf(resInfo.activityInfo.loadLabel(activity
                                    .getPackageManager())));
                    resolvedApps.add(info);
                    // add only activities that allow sending messages
                } else if (resInfo.activityInfo.packageName.equals("com.whatsapp") ||
                        resInfo.activityInfo.packageName.equals("com.google.android.apps.messaging") ||
                        resInfo.activityInfo.packageName.equals("com.jb.gosms") ||
                        resInfo.activityInfo.packageName.equals("com.concentriclivers.mms.com.android.mms") ||
                        resInfo.activityInfo.packageName.equals("fr.slvn.mms") ||
                        resInfo.activityInfo.packageName.equals("com.android.mms") ||
                        resInfo.activityInfo.packageName.equals("com.sonyericsson.conversations")) {
                    info.put("packageName", resInfo.activityInfo.packageName);
                    info.put("className", resInfo.activityInfo.name);
                    info.put("simpleName",
                            String.valueOf(resInfo.activityInfo.loadLabel(activity
                                    .getPackageManager())));
                    resolvedApps.add(info);
                }
            }


            // resolvedApps may also hold entries from an earlier call, and every entry gets a
            // target intent built from this call's action.
            if (!resolvedApps.isEmpty()) {
                // sort resolvedApps by simpleName
                Collections.sort(resolvedApps, new SimpleNameComparator(this));

                for (HashMap<String, String> item : resolvedApps) {
                    // Each target is a clone, so per-app package, class and data settings do not
                    // leak between entries.
                    Intent target = (Intent) communicationIntent.clone();
                    target.setPackage(item.get("packageName"));
                    target.setClassName(item.get("packageName"), item.get("className"));

                    // Dial targets get a tel URI. All other targets become SMS-typed intents with
                    // the number in the "address" extra.
                    if (communicationIntent.getAction().equals(Intent.ACTION_DIAL))
                        target.setData(Uri.parse("tel: " + phoneNo));
                    else {
                        target.setType("vnd.android-dir/mms-sms");
                        target.putExtra("address", phoneNo);
                    }
                    targetIntentList.add(target);
                }
                // then, create a chooser from the last intent in the list, and
                // add the remaining intents as additional choices.
                // The last sorted app becomes the chooser's main intent and the rest are extra
                // choices; with one app the extras array is empty.
                contactChooser = Intent.createChooser(targetIntentList.remove(targetIntentList
                        .size() - 1), activity.getResources().getString(R.string.contact_with_driver));
                contactChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntentList
                        .toArray(new Parcelable[] {}));
            } else // no matching apps: plain chooser
                contactChooser = Intent.createChooser(communicationIntent, activity.getResources().getString(R.string.contact_with_driver));
        } else
            // no matching apps: plain chooser
            contactChooser = Intent.createChooser(communicationIntent, activity.getResources().getString(R.string.contact_with_driver));

        return contactChooser;
    }
}
