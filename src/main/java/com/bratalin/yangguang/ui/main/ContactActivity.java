/*
 * Lets the user pick up to a given number of phone contacts and hands the picks back as JSON over
 * EventBus. Once READ_CONTACTS is granted, the phone-number rows are read sorted by sort key into
 * mList. An AlphabetIndexer over the same cursor drives the letter headers inside the list, the
 * pinned header that the next section pushes up, and the A to Z side bar that jumps to a section.
 * Tapped rows are recorded as positions in mListNum, and the confirm text turns those positions
 * into a ContactJson, posts it in a ContactSuccessEvent and finishes.
 */
package com.bratalin.yangguang.ui.main;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AlphabetIndexer;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.bratalin.yangguang.R;
import com.bratalin.yangguang.event.ContactSuccessEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactActivity extends MineActivity implements EasyPermissions.PermissionCallbacks{
    @Override
    protected void init() {
        setContentView(R.layout.activity_contact);
    }

    /**
     * Section letters for the AlphabetIndexer, '#' first then A to Z, 27 in all; a section index
     * is also the index of its letter here, which the header, the toast and the side bar rely on.
     */
    private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private List<PhoneInfo> mList = new ArrayList<PhoneInfo>();
    /**
     * Positions in mList of the selected contacts, in the order they were tapped; its size is
     * capped by the "num" extra.
     */
    private List<Integer> mListNum = new ArrayList<Integer>();

    private ContactAdapter adapter;
    private AlphabetIndexer indexer;
    /**
     * Starts at -1 so the first scroll callback always sets the pinned header's text.
     */
    private int lastFirstVisibleItem = -1;
    private Button alphabetButton;
    private ListView contactsListView;
    private LinearLayout titleLayout;
    private TextView title;
    private RelativeLayout sectionToastLayout;
    private TextView sectionToastText;
    private  TextView mTextView;

    private String num;

    /**
     * Scratch flags for the search loops in the row click and in getView; each is set to 1 when
     * the position is found and put back to 0 right after being read.
     */
    private int foundOnTap = 0;
    private int foundOnBind = 0;

    @Override
    protected void initView() {
        mTextView=(TextView)findViewById(R.id.text_conact_choose);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        sectionToastLayout = (RelativeLayout) findViewById(R.id.section_toast_layout);
        title = (TextView) findViewById(R.id.title);
        sectionToastText = (TextView) findViewById(R.id.section_toast_text);
        alphabetButton = (Button) findViewById(R.id.alphabetButton);
        contactsListView = (ListView) findViewById(R.id.contacts_list_view);
    }

    @Override
    protected void initData() {
        num = getIntent().getStringExtra("num");
        adapter = new ContactAdapter(this, R.layout.contact_item, mList);
        // The adapter has to exist before contactsTask, because reading the contacts gives it the
        // indexer; contactsTask also uses contactsListView and alphabetButton, so the views must
        // already be found.
        contactsTask();
    }

    @Override
    protected void setData() {
        contactsListView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactJson contactJson=new ContactJson();
                contactJson.setCode("1");
                List<ContactJson.DataBean> data=new ArrayList<ContactJson.DataBean>();
                ContactJson.DataBean dataBean;
                Log.e("mListNum.size",mListNum.size()+"");
                Log.e("mList.size",mList.size()+"");
                // Each selected position is looked up in mList, so the JSON keeps the tapping
                // order rather than the list order; with nothing selected the data list is empty.
                for(int i=0;i<mListNum.size();i++){
                     dataBean=new ContactJson.DataBean();

                    Log.e("mListNum.get(i)",mListNum.get(i)+"");
                    Log.e("mList.get()",mList.get(mListNum.get(i)).getName());
                    dataBean.setName(mList.get(mListNum.get(i)).getName());
                     dataBean.setMphone(mList.get(mListNum.get(i)).getNumber());
                     data.add(dataBean);

                }
                contactJson.setData(data);
                String json = new Gson().toJson(contactJson);
                ContactSuccessEvent contactSuccessEvent=new ContactSuccessEvent();
                contactSuccessEvent.setJson(json);
                // The JSON, with code "1", reaches listeners of ContactSuccessEvent before this
                // screen closes.
                EventBus.getDefault().post(contactSuccessEvent);
                ContactActivity.this.finish();
            }
        });
    }

    /**得到手机通讯录联系人信息**/
    public List<PhoneInfo> getPhoneNumberFromMobile(){
        List<PhoneInfo> Infos = new ArrayList<PhoneInfo>();
        //获得通讯录信息 ，URI是ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Sorting by the same sort_key column the indexer reads puts rows in the order
        // AlphabetIndexer expects, so list positions and cursor positions match.
        Cursor cursor = ContactActivity.this.getContentResolver().query(uri, null, null, null, "sort_key");
        // The activity manages the cursor, which is kept open because the indexer built below
        // keeps reading from it during scrolling and side-bar touches.
        startManagingCursor(cursor);
        StringBuilder _sBuilder = new StringBuilder();
        if(cursor.moveToFirst()){
            do{
                //获得联系人的名字
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                //获取联系人排序值
                String _sortKey = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
                //联系人拼音
                String _pinyin = getSortKey(_sortKey);
                _sBuilder.append(_pinyin);
                //获得联系人的电话号码
                String _number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //添加手机信息
                PhoneInfo _phoneInfo = new PhoneInfo(name,_number == null ? "" : _number.trim(),_pinyin);
                // Each entry stores a missing number as an empty string and carries the one-letter
                // section key from getSortKey.
                Infos.add(_phoneInfo);
            }while(cursor.moveToNext());
            Log.e("build", _sBuilder.toString());
        }
        // Built even when no rows were read; it splits cursor positions into the sections of
        // alphabet using the SORT_KEY_PRIMARY column.
        indexer= new AlphabetIndexer(cursor,
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY),
                alphabet);
        adapter.setIndexer(indexer);
        // The scroll and side-bar listeners are set up only when at least one contact was read.
        if (Infos.size() > 0) {
            setupContactsListView();
            setAlpabetListener();
        }
        return Infos;
    }

    /**
     * 设置快速索引滑动监听
     */
    private void setAlpabetListener() {
        try {
            alphabetButton.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    float alphabetHeight = alphabetButton.getHeight();
                    float y = event.getY();
                    // Dividing by 0.037037037 is multiplying by 27, one band per letter of
                    // alphabet: a touch at half the bar's height gives 13.5, cut to 13, which is
                    // 'M'. Touches above or below the bar are clamped to 0 ('#') and 26 ('Z').
                    int sectionPosition = (int) (y / alphabetHeight / 0.037037037f);
                    if (sectionPosition < 0) {
                        sectionPosition = 0;
                    }
                    else if (sectionPosition > 26) {
                        sectionPosition = 26;
                    }
                    String s = String.valueOf(alphabet.charAt(sectionPosition));
                    // Position of the first row whose key sorts at or after that letter, so a
                    // letter with no contacts jumps to the next section that has some.
                    int position = indexer.getPositionForSection(sectionPosition);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            alphabetButton.setBackgroundResource(R.drawable.a_z_click);
                            sectionToastLayout.setVisibility(View.VISIBLE);
                            sectionToastText.setText(s);
                            contactsListView.setSelection(position);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            sectionToastText.setText(s);
                            contactsListView.setSelection(position);
                            break;
                        // Any other action, such as lifting the finger or a cancel, restores the
                        // bar's background and hides the letter toast.
                        default:
                            alphabetButton.setBackgroundResource(R.drawable.a_z);
                            sectionToastLayout.setVisibility(View.GONE);
                            break;
                    }
                    // Returning true keeps the later move and up events coming to this listener.
                    return true;
                }
            });
        }catch (Exception ex){

        }

    }

    /**
     * 设置联系人列表数据和滑动监听
     */
    private void setupContactsListView() {
        contactsListView.setAdapter(adapter);
        contactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The section of the top row labels the pinned header; nextSecPosition is where
                // the following section starts.
                int section = indexer.getSectionForPosition(firstVisibleItem);
                int nextSecPosition = indexer.getPositionForSection(section + 1);
                // Only when the top row changes is the header put back in its normal place and
                // relabelled.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                            .getLayoutParams();
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    title.setText(String.valueOf(alphabet.charAt(section)));
                }
                // When the next section starts at the second visible row, the header is pushed up
                // by how far the top row's bottom edge has risen into it.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                .getLayoutParams();
                        if (bottom < titleHeight) {
                            // For example, a header 40 px tall over a top row whose bottom is at
                            // 25 gives a top margin of -15, so the header slides up as the next
                            // letter arrives.
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            titleLayout.setLayoutParams(params);
                        } else {
                            // Once the row clears the header the margin goes back to 0, set only
                            // if it had changed so layout is not requested on every scroll.
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                titleLayout.setLayoutParams(params);
                            }
                        }
                    }

                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * 获取索引首字母 ，字母索引才能正确index
     * @param _sortKeyString
     * @return
     */
    private String getSortKey(String _sortKeyString){
        // Uses the first character of the sort key, uppercased. "zhang" gives "Z", and anything
        // that is not A to Z, or an empty key, gives "#".
        String _key = TextUtils.isEmpty(_sortKeyString) ? "#" : _sortKeyString.substring(0, 1).toUpperCase();
        if(_key.matches("[A-Z]")){
            return _key;
        }else{
            return "#";
        }
    }

    /**
     * 适配器
     */
    public class ContactAdapter extends ArrayAdapter<PhoneInfo>{
        private int resource;
        /**
         * Set by getPhoneNumberFromMobile; getView reads it for every row, so it must be set
         * before any row is drawn.
         */
        private SectionIndexer mIndexer;
        public ContactAdapter(Context context,int layoutResId,List<PhoneInfo> objects){
            super(context,layoutResId,objects);
            resource = layoutResId;
        }
        @Override
        public View getView(final int position, View convertView,  ViewGroup parent) {
            PhoneInfo _phoneInfo = getItem(position);
            LinearLayout mLayout;
            if(convertView == null){
                // A recycled row is reused as is; the texts, header visibility, check mark and
                // click listener are all set again below, so nothing carries over from the
                // previous contact.
                mLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(resource,null);
            }else{
                mLayout = (LinearLayout) convertView;
            }
            final TextView name = (TextView) mLayout.findViewById(R.id.name);
            TextView number = (TextView) mLayout.findViewById(R.id.number);
            LinearLayout sort_key_layout = (LinearLayout)mLayout.findViewById(R.id.sort_key_layout);
            LinearLayout  name_layout=(LinearLayout)mLayout.findViewById(R.id.name_layout);
            TextView sort_key = (TextView) mLayout.findViewById(R.id.sort_key);
            final ImageView img_contact=(ImageView)mLayout.findViewById(R.id.img_contact);
            name.setText(_phoneInfo.getName());
            number.setText(_phoneInfo.getNumber());

            int section = mIndexer.getSectionForPosition(position);
            // Only the first row of each section shows its letter header; with rows Adam, Amy and
            // Ben, positions 0 and 2 show 'A' and 'B'.
            if(position == mIndexer.getPositionForSection(section)){
                sort_key.setText(_phoneInfo.getSortKey());
                sort_key_layout.setVisibility(View.VISIBLE);
            }else{
                sort_key_layout.setVisibility(View.GONE);
            }
            name_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a selected position unselects it. Otherwise it is added only while
                    // fewer than "num" are chosen, and at the cap a toast reports the cap instead.
                    for (int i=0;i<mListNum.size();i++){
                        if(mListNum.get(i)==position){
                            mListNum.remove(i);
                            foundOnTap=1;
                            break;
                        }
                    }
                    if(foundOnTap!=1){
                        if(mListNum.size()==Integer.parseInt(getIntent().getStringExtra("num"))){
                            Toast.makeText(ContactActivity.this,"当前最多可选 "+mListNum.size()+" 个",Toast.LENGTH_SHORT).show();
                        }else if(mListNum.size()<Integer.parseInt(getIntent().getStringExtra("num"))){
                            mListNum.add(position);
                        }

                    }else{
                        foundOnTap=0;
                    }
                    // Redraws the rows so the check marks follow mListNum.
                    notifyDataSetChanged();
                }
            });

            // The check mark is shown when this position is in mListNum and made invisible
            // otherwise, which also clears it on recycled rows.
            for (int i=0;i<mListNum.size();i++){
                if(mListNum.get(i)==position){
                     img_contact.setVisibility(View.VISIBLE);
                    foundOnBind=1;
                    break;
                }
            }
            if(foundOnBind!=1) {
                img_contact.setVisibility(View.INVISIBLE);
            }else {
                foundOnBind=0;
            }
            return mLayout;
        }

        public void setIndexer(SectionIndexer mIndexer) {
            this.mIndexer = mIndexer;
        }

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    public final static int  REQUEST_CONTACT_PERM=102;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the result into the callbacks below and, on a grant, into a call
        // to the annotated contactsTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial offers the settings screen; a plain denial leaves the list
        // empty.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "当前App需要申请读取通讯录权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", null /* click listener */)
                    .setRequestCode(REQUEST_CONTACT_PERM)
                    .build()
                    .show();
        }
    }
    @AfterPermissionGranted(REQUEST_CONTACT_PERM)
    public void contactsTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            try {
                mList.addAll(getPhoneNumberFromMobile());
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                // Any exception while reading, such as a failed query, ends here; the toast asking
                // for the permission appears only if no contacts were added.
                if(mList.size()==0){
                    Toast.makeText(this,"请在设置中打开读取通讯录权限",Toast.LENGTH_SHORT).show();

                }
            }

        } else {
            // Asks for READ_CONTACTS with the rationale text; the outcome arrives through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "需要请求读取通讯录权限",
                    REQUEST_CONTACT_PERM, Manifest.permission.READ_CONTACTS);
        }
    }
}
