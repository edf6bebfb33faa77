/*
 * Lists the files in an external-storage folder named by the app_name string and lets the user act
 * on each one from an options dialog. onCreate fills ringtoneNames from that folder, hands the
 * same list to RingtoneListAdapter, builds the two reusable Dialog objects and starts loading a
 * banner ad and an interstitial ad. showOptionsDialog fills optionsDialog with optionLabels and
 * branches on the tapped label's text to share, rename, delete, set the default ringtone or assign
 * the file to a contact. Each action rebuilds the file path from the storage root, folderName and
 * the stored name. The contact action stores the name in pendingRingtoneName and starts a picker
 * with request code 1, which onActivityResult finishes.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelviriaMyringtonelist extends Activity {
    /**
     * Built over the same ringtoneNames list object, so edits to that list appear after
     * notifyDataSetChanged; Delete removes the same index from its players list, so names and
     * players must stay index-aligned.
     */
    RingtoneListAdapter ringtoneAdapter;
    LongClickItemAdapter optionsAdapter;

    ListView ringtoneList,optionsList;
    ImageButton backButton;
    /**
     * Created once in onCreate and reused; each opening replaces the content view, so
     * showOptionsDialog must not run before onCreate.
     */
    Dialog optionsDialog=null,renameDialog=null;
 /**
  * The click handler compares the tapped label against these exact strings, so renaming a label
  * here changes which branch runs unless the equals checks change with it.
  */
 String[] optionLabels={"Share","Rename","Delete","Set As RingTone","Set Contact To Ringtone"};
    private List<String> ringtoneNames;
    /**
     * Read from the app_name string resource; every file path is rebuilt as storage root + "/" +
     * folderName + "/" + file name.
     */
    String folderName;

    private File ringtoneDir;
    private InterstitialAd interstitialAd;
    /**
     * Holds the chosen file name across the contact picker, because the result callback does not
     * carry the list position.
     */
    String pendingRingtoneName;
    EditText renameField;
    TextView optionTitle;
/**
 * Set in onCreate and cleared in onDestroy, so it is null while no instance of this screen is
 * alive.
 */
public static SelviriaMyringtonelist instance;

    public Uri getShareUri(String packageName,File file)
    {
        try{
            return Build.VERSION.SDK_INT>= Build.VERSION_CODES.N?
                    FileProvider.getUriForFile(this,packageName+".provider",file):
                    Uri.fromFile(file);

        }catch (NullPointerException e) {
            // A null URI is placed in the share intent as its stream extra as it is.
            return null;
        }
    }


    /**
     * position indexes ringtoneNames and is captured by every handler below, so each action works
     * on whatever entry sits at that index when the handler runs.
     */
    public void showOptionsDialog(final int position){
        final LayoutInflater layoutInflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View view=layoutInflater.inflate(R.layout.diloglongclick,null);
        optionsList=(ListView)view.findViewById(R.id.listView1);
        optionTitle=(TextView)view.findViewById(R.id.textView1);
        optionTitle.setText(ringtoneNames.get(position));

        optionsAdapter=new LongClickItemAdapter(getApplicationContext(),optionLabels);
        optionsList.setAdapter(optionsAdapter);
        // The labels are tested with separate if statements, not else-if; because all five labels
        // differ, one tap matches at most one branch.
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
            {


                if(optionLabels[pos].equals("Share"))
                {
                    String name=ringtoneNames.get(position);
                    // Example: with folderName "Maker" and name "a.mp3" the path is the storage
                    // root followed by "/Maker/a.mp3".
                    String filePath=Environment.getExternalStorageDirectory()+"/"+ folderName +"/"+name;
                    Log.e("filePath",filePath);
                   File  ringtoneFile=new File(filePath);
                    Uri uri=getShareUri( getPackageName(),ringtoneFile);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("audio/mp3");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share Sound File"));
                    optionsDialog.dismiss();
                }
                if(optionLabels[pos].equals("Delete"))
                {
                    // Deletion waits for this confirmation; the options dialog stays open behind
                    // the alert and either button closes it.
                    final AlertDialog.Builder ad = new AlertDialog.Builder(SelviriaMyringtonelist.this,AlertDialog.THEME_HOLO_LIGHT);

                    ad.setMessage("Are you sure to delete This File?"); // message
                    ad.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            String  name=ringtoneNames.get(position);
                            String filePath= Environment.getExternalStorageDirectory()+"/"+ folderName +"/"+name;
                            File file=new File(filePath);
                            file.delete();
                                // The name and its player are removed at the same index, and the
                                // player is released so its media resources are freed before the
                                // rows refresh.
                                ringtoneNames.remove(position);
                                ringtoneAdapter.players.remove(position).release();
                                ringtoneAdapter.notifyDataSetChanged();


                            optionsDialog.dismiss();

                        }
                    });
                    ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            optionsDialog.dismiss();
                        }
                    });
                    ad.create().show();
                }
                if(optionLabels[pos].equals("Rename"))
                {
                    // The options dialog closes before the rename view is built; renameDialog is a
                    // separate reused Dialog whose content view is replaced each time.
                    optionsDialog.dismiss();


                    View renameView = layoutInflater.inflate(R.layout.dilogrename, null);



                    renameField=(EditText)renameView.findViewById(R.id.editText1);
                    Button yesbutton=(Button)renameView.findViewById(R.id.button1);
                    Button cancelbutton=(Button)renameView.findViewById(R.id.btncancel);


                    // Prefilled with the full current file name, extension included, so the user
                    // edits the whole name.
                    renameField.setText(ringtoneNames.get(position));

                    yesbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionsDialog.dismiss();
                           String oldName=ringtoneNames.get(position);
                            // Surrounding spaces are trimmed, so "  b.mp3 " becomes "b.mp3" before
                            // the paths are built.
                            String newName=renameField.getText().toString().trim();

                            String oldFilePath = Environment.getExternalStorageDirectory() +"/"+ folderName +"/"+oldName;
                            String newFilePath = Environment.getExternalStorageDirectory() +"/"+ folderName +"/"+newName;

                            final File oldfile=new File(oldFilePath);
                            final File newfile=new File(newFilePath);
                            // An unchanged name only shows a toast and leaves the rename dialog
                            // open so another name can be typed.
                            if(ringtoneNames.get(position).equals(newName))
                            {
                                Toast.makeText(getApplicationContext(),"Please Give Another Name",Toast.LENGTH_LONG).show();
                            }
                            else{
                                // A file already holding the new name makes the code ask before
                                // that file is replaced.
                                if(newfile.exists())
                                {
                                    final AlertDialog.Builder ad = new AlertDialog.Builder(SelviriaMyringtonelist.this,AlertDialog.THEME_HOLO_LIGHT);

                                    ad.setMessage("Are you want to Overwrite This File?");
                                    ad.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {

                                            // remove the existing target so the rename can replace it
                                            newfile.delete();
                                            // The renamed entry and its player leave the lists at
                                            // this position, since the file now carries a name
                                            // that was already in the folder.
                                            ringtoneNames.remove(position);
                                            ringtoneAdapter.players.remove(position).release();
                                            ringtoneAdapter.notifyDataSetChanged();

                                            oldfile.renameTo(newfile);

                                            renameDialog.dismiss();

                                        }
                                    });
                                    ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {

                                            renameDialog.dismiss();
                                        }
                                    });
                                    ad.create().show();


                                }
                                else{
                                    // With no clash the entry is renamed in place, keeping its
                                    // position and its player; the list changes before the file on
                                    // disk is renamed.
                                    ringtoneNames.set(position, newName);

                                    ringtoneAdapter.notifyDataSetChanged();


                                    oldfile.renameTo(newfile);

                                    renameDialog.dismiss();
                                }



                            }



                        }
                    });
                    cancelbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            renameDialog.dismiss();
                        }
                    });
                    // Refreshes the list rows before the rename dialog is shown.
                    ringtoneAdapter.notifyDataSetChanged();

                    renameDialog.setContentView(renameView);
                    renameDialog.show();
                }
                if(optionLabels[pos].equals("Set As RingTone")){
                    String name = ringtoneNames.get(position);

                    String filePath = Environment.getExternalStorageDirectory() + "/" + folderName + "/" + name;

                    File file = new File(filePath);
                    try {
                        ContentValues values = new ContentValues();
                        // The file is registered in MediaStore flagged as a ringtone only, and the
                        // inserted row then becomes the default ringtone. Changing that system
                        // setting relies on the write-settings grant that SelviriaSplashactivity
                        // checks.
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                        // Each file inserted this way gets this fixed title and artist, not its
                        // own file name.
                        values.put(MediaStore.MediaColumns.TITLE, "TwiAppclip");
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                        values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                        values.put(MediaStore.Audio.Media.IS_ALARM, false);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                        // getContentUriForPath picks the internal or external audio table from the
                        // path, and the query below uses the same table.
                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                        Uri newUri = getApplicationContext().getContentResolver().insert(uri, values);
                        // A file set before already has its row, and the insert gives null: that row is used.
                        if (newUri == null) {
                            // Looks up the existing row whose DATA column equals the absolute path
                            // and builds its URI from the _ID; if no row matches, newUri stays
                            // null.
                            Cursor existing = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
                            if (existing.moveToFirst()) newUri = ContentUris.withAppendedId(uri, existing.getLong(0));
                            existing.close();
                        }

                        // The toast and the dismissal run only when no exception is thrown; on
                        // failure the options dialog stays open and an error toast shows.
                        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                        Toast.makeText(getApplicationContext(), "Successfuly set as ringtone" + name, Toast.LENGTH_LONG).show();
                        optionsDialog.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Could not set as ringtone: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                if(optionLabels[pos].equals("Set Contact To Ringtone"))
                {
                    // Asks for a picker that returns one phone-number data row; request code 1 is
                    // the one onActivityResult checks.
                    Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    startActivityForResult(intent,1);
                    // Saving the name after startActivityForResult still works, because the result
                    // is delivered later on the main thread.
                    pendingRingtoneName=ringtoneNames.get(position);
                    optionsDialog.dismiss();


                }


            }
        });

        optionsDialog.setContentView(view);

        optionsDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code is ignored.
        if(requestCode==1 && resultCode==RESULT_OK)
        {
Uri contactData=data.getData();
            // managedQuery leaves the cursor's lifecycle to the activity, which is why it is not
            // closed here.
            Cursor cursor=managedQuery(contactData,null,null,null,null);
            cursor.moveToFirst();
            // The picked row's phone number is then used to find the contact that owns it.
            String number=cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
String path=Environment.getExternalStorageDirectory()+"/"+folderName+"/"+pendingRingtoneName;


            try
            {



                // PhoneLookup's filter URI takes the number as its last path segment and returns
                // contacts whose numbers match it.
                Uri phoneuri= Uri.withAppendedPath( ContactsContract.PhoneLookup.CONTENT_FILTER_URI,number);

                String[] projection={ContactsContract.PhoneLookup._ID,ContactsContract.PhoneLookup.LOOKUP_KEY};
                Cursor contactcursor=getContentResolver().query(phoneuri,projection,null,null,null);
                contactcursor.moveToFirst();

                try
                {
                    // Columns 0 and 1 follow the projection order, _ID then LOOKUP_KEY; an empty
                    // result makes these reads throw, which lands in the outer catch after the
                    // finally closes the cursor.
                    long _id=contactcursor.getLong(0);

                    String lookupKey=contactcursor.getString(1);
                    // The id and lookup key are combined into one contact URI that the update
                    // below targets.
                    Uri myContactUri= ContactsContract.Contacts.getLookupUri(_id,lookupKey);

                    if(myContactUri!=null)
                    {
                        // The contact's custom ringtone is stored as a file URI string of the
                        // path, not as a MediaStore URI.
                        Uri ringtoneUri=Uri.fromFile(
                                new File(path));
                        ContentValues uriData=new ContentValues(1);
                        uriData.put(ContactsContract.Data.CUSTOM_RINGTONE,ringtoneUri.toString());
                        getContentResolver().update(myContactUri,uriData,null,null);
                        Toast.makeText(getApplicationContext(),"succesfully set as Ringtone to Contact Number"+number,Toast.LENGTH_LONG).show();
                    }
                }
                finally {
                    contactcursor.close();
                }





            }catch (Exception e){
                Toast.makeText(getApplicationContext(),"Could not set the contact's ringtone: "+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onBackPressed() {

        try {
            // The interstitial is shown only if it finished loading; any exception is swallowed so
            // the back press always finishes the activity.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
        }
        super.onBackPressed(); // finish activity
    }
    @Override
    protected void onDestroy() {
        // Clears the static reference so it no longer points at a destroyed activity.
        instance=null;
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myringtonelist);



        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // Loaded in onCreate so it may be ready by the time back is pressed; its ad unit id comes
        // from the ring_full string resource.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ring_full));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);


        instance=this;

        folderName=getResources().getString(R.string.app_name);
        ringtoneList=(ListView)findViewById(R.id.listsavedringtone);
        ringtoneNames=new ArrayList<String>();
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        ringtoneDir=new File(storagePath+ "/"+ folderName);
        // Every entry is listed, subdirectories included, in the order File.listFiles returns,
        // which is not sorted.
        File[] files=ringtoneDir.listFiles();
        backButton=(ImageButton)findViewById(R.id.btnback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });




        // listFiles() returns null when the folder does not exist yet
        if(files!=null)
        {
            for(int i=0;i<files.length;i++)
            {
                ringtoneNames.add(files[i].getName());
            }
        }


        // Receives the same list object together with its size at this moment and the option
        // labels.
        ringtoneAdapter=new RingtoneListAdapter(getApplicationContext(), ringtoneNames,ringtoneNames.size(),optionLabels);
        ringtoneAdapter.notifyDataSetChanged();

        ringtoneList.setAdapter(ringtoneAdapter);


        // Both dialogs use a full-screen translucent theme with no title bar.
        optionsDialog=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        renameDialog=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);


    }
}
