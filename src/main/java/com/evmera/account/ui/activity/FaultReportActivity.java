/*
 * Lets a rider report a bike fault: they pick one fault type from a grid, may type free text for
 * the "other" type (code 0), may attach up to three photos, and submit with a bike number and a
 * location taken from the launch extras. If the extras carry a bike number, the number field is
 * filled and locked. Otherwise the rider types the number, or a scan screen delivers it as event
 * tag 1007. The submit button is enabled only when the number field has text and canSubmit passes.
 * That check runs again on grid clicks, number edits and feedback edits. Photo picking and
 * submission go through FaultReportPresenter, and results come back through the IFaultReportView
 * callbacks implemented here.
 */
package com.evmera.account.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmera.account.R;
import com.evmera.account.bean.FaultReportItem;
import com.evmera.base.bean.PostImage;
import com.evmera.account.mvp.presenter.FaultReportPresenter;
import com.evmera.account.mvp.view.IFaultReportView;
import com.evmera.account.ui.adapter.GridViewFaultAdapter;
import com.evmera.account.ui.adapter.PostPhotoAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.PreviewPhotoActivity;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.view.GridViewForScrollView;
import com.evmera.base.view.album.photo.widget.PickConfig;
import com.evmera.base.view.album.ucrop.UCrop;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class FaultReportActivity extends BaseActivity implements IFaultReportView, TextWatcher {

     /**
      * Clickable area that opens the scan screen, unless a bike number was passed in at launch.
      */
     private View scanView;
     private EditText bikeNumberEdit;
     private ImageView scanImageView;
     /**
      * Paint of the bike number field, so setFakeBoldText on it changes how that field draws its
      * text.
      */
     private TextPaint textPaint;
     private TextView feedbackWordsView;
     private EditText feedbackContentEdit;
     private RecyclerView imageRecyclerView;
     private PostPhotoAdapter photoAdapter;
     private Button submitButton;
     private FaultReportPresenter presenter;
     /**
      * Kept in a field so onDestroy can unregister it from the number field.
      */
     private TextWatcher boldWatcher;
     private GridViewForScrollView reportContentGrid;
     private GridViewFaultAdapter faultAdapter;

     /**
      * Upper limit on feedback characters, enforced in afterTextChanged and shown in the word
      * counter.
      */
     private final int maxFeedbackLength = 300;

     /**
      * Read only when a non-empty bike number is also present in the extras.
      */
     private static final String RETURN_TRIP_COST_KEY = "EXTRA_RETURN_TRIP_COST";
     private static final String LAT_KEY = "lat";
     private static final String LNG_KEY = "lng";

     public static final String EXTRA_BIKE_NO = "EXTRA_BIKE_NO"; // bike number

     /**
      * When true, turnBack posts an EventMessage with tag 18 before finishing.
      */
     private boolean returnTripCost;
     /**
      * True when the extras carried a non-empty bike number; it blocks scanning and chooses the
      * failure handling in showToastInFeedback.
      */
     private boolean hasBikeNo;
     private String bikeNo;
     
     private double lat;
     private double lng;
     
     /**
      * -1 means no grid item has been chosen, and canSubmit rejects that; 0 is the "other" type,
      * which also needs free text.
      */
     private int faultType = -1;
     
     /**
      * Set from the chosen grid item. On submit it is replaced by the free text when the "other"
      * type is chosen and the feedback field is non-empty.
      */
     private String faultContent;//故障描述

     @Override
     public int getLayoutId() {
          return R.layout.activity_fault_report;
     }

     @Override
     public void initBundleExtras(Bundle extras) {
          bikeNo = extras.getString(EXTRA_BIKE_NO);
          lat = extras.getDouble(LAT_KEY);
          lng = extras.getDouble(LNG_KEY);
          hasBikeNo = !StringHelper.isEmpty(bikeNo);
          if (hasBikeNo) {
               returnTripCost = extras.getBoolean(RETURN_TRIP_COST_KEY);
          }
     }

     /**
      * The feedback field and its counter stay hidden until the "other" type is chosen. The photo
      * list is made invisible, so it keeps its layout space, until any fault type is chosen.
      */
     @Override
     public void initView() {
          scanView = this.findViewById(R.id.scan_view);
          bikeNumberEdit = this.findViewById(R.id.bicycle_serial_number);
          feedbackWordsView = this.findViewById(R.id.tv_feedback_words);
          feedbackContentEdit = this.findViewById(R.id.cet_feedback_conntent);
          imageRecyclerView = this.findViewById(R.id.rcy_img);
          submitButton = this.findViewById(R.id.fault_report);
          reportContentGrid = this.findViewById(R.id.grid_report_content);
          scanImageView = this.findViewById(R.id.scan_image_view);

          textPaint = bikeNumberEdit.getPaint();
          faultAdapter = new GridViewFaultAdapter(this, loadFaultItems());
          reportContentGrid.setAdapter(faultAdapter);//初始化GridView

          gone(feedbackContentEdit, feedbackWordsView);
          invisible(imageRecyclerView);
     }

     @Override
     public void initData(Bundle savedInstanceState) {
          // Locks a passed-in number: the scan icon is hidden, long-press is disabled, length is
          // capped at 15, and focus is removed. The field shows a formatted string, so submission
          // reads bikeNo, not the field text.
          if (!StringHelper.isEmpty(bikeNo)) {
               scanImageView.setVisibility(View.GONE);
               bikeNumberEdit.setLongClickable(false);
               textPaint.setFakeBoldText(true);
               bikeNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
               bikeNumberEdit.setText(StringHelper.ls(R.string.account_bike_number_format, bikeNo));
               bikeNumberEdit.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.text_black_normal));
               bikeNumberEdit.setFocusable(false);
          }

          // Shows the counter as 0 of 300 before any typing.
          updateWordCount(0);

          imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
          photoAdapter = new PostPhotoAdapter();
          // A grid of five columns holding at most three photos.
          photoAdapter.setMaxNum(3);
          photoAdapter.setOnItemClickListener(new PostPhotoAdapter.OnItemClickListener() {
               @Override
               public void onRemovePhoto(int position) {
                    presenter.removeImage(position);
               }

               @Override
               public void onPreviewPhoto(int position) {
                    gotoPreview(position);
               }

               @Override
               public void onAddPhoto() {
                    // Adding a photo first asks for external storage write permission; only on
                    // grant does requestAddImage reach presenter.addImage.
                    PermissionUtils.INSTANCE.request(
                        FaultReportActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, null,
                        this::onPermissionGranted,
                        null);
               }

               // Returns null typed as Unit to satisfy the Kotlin callback signature.
               private Unit onPermissionGranted() {
                    requestAddImage();
                    return null;
               }
          });
          imageRecyclerView.setAdapter(photoAdapter);

     }

     @Override
     public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
          presenter = new FaultReportPresenter(this);
          presenters.add(presenter);
     }

     @Override
     public void initListener() {
          // grid item click listener
          reportContentGrid.setOnItemClickListener((parent, view, position, id) -> onFaultItemClick(parent, view, position, id));

          // content text watcher
          feedbackContentEdit.addTextChangedListener(this);

          // click listener
          View.OnClickListener clickListener1 = new AbstractNoDoubleClickListener() {
               @Override
               public void onNoDoubleClick(final View view) {
                    int viewId = view.getId();
                    if (viewId == R.id.scan_view) {
                         // Scanning is ignored when the number came from the launch extras.
                         if (isBikeNoPresent(FaultReportActivity.this)) {
                              return;
                         }

                         ScanFaultSubmitActivity.actionStart(FaultReportActivity.this);
                    } else if (viewId == R.id.fault_report) {
                         // The button is disabled at once so a second tap cannot resubmit. It is
                         // enabled again in showToastInFeedback's passed-in-number branch, or by
                         // the number watcher when that field changes.
                         getSubmitButton(FaultReportActivity.this).setEnabled(false);
                         // 如果描述是otehr类型往，直接读取其他内容编辑框内容
                         if (faultType == 0 && !StringHelper.isEmpty(getFeedbackContentEdit(FaultReportActivity.this))){
                              setFaultContent(FaultReportActivity.this,getFeedbackContentEdit(FaultReportActivity.this).getText().toString());
                         }
                         // The bike number sent is bikeNo when one was passed in, else the raw
                         // field text. The type list holds exactly one code, and the location
                         // comes from the extras.
                         getPresenter(FaultReportActivity.this).submitFaultReport(getFaultContent(FaultReportActivity.this),
                             StringHelper.isEmpty(getBikeNo(FaultReportActivity.this)) ? getBikeNumberEdit(FaultReportActivity.this).getText().toString() : getBikeNo(FaultReportActivity.this),
                             getFaultTypeListOf(FaultReportActivity.this),
                                 getLat(FaultReportActivity.this),
                                 getLng(FaultReportActivity.this));
                    }

               }
          };

          scanView.setOnClickListener(clickListener1);
          submitButton.setOnClickListener(clickListener1);

          boldWatcher = new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {

               }

               @Override
               public void afterTextChanged(Editable s) {
                    // Bold is on only while the field has text, so the empty hint draws at normal
                    // weight; the submit state is then rechecked.
                    getTextPaint(FaultReportActivity.this).setFakeBoldText(!StringHelper.isEmpty(getBikeNumberEdit(FaultReportActivity.this)));
                    refreshSubmitState(FaultReportActivity.this);
               }
          };
          bikeNumberEdit.addTextChangedListener(boldWatcher);
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
          // Unregisters the number watcher added in initListener.
          if (boldWatcher != null) {
               bikeNumberEdit.removeTextChangedListener(boldWatcher);
          }
     }

     @Override
     public void onBackPressed() {
          // Asks for confirmation only when feedback text has been typed; OK leaves the screen and
          // cancel stays. The chosen type, photos and number are not checked.
          if (feedbackContentEdit.getText().toString().length() > 0) {
               showMessageDialog(2,
                   StringHelper.ls(R.string.account_feedback_back_hint),
                   "",
                   StringHelper.ls(R.string.account_cancel),
                   StringHelper.ls(R.string.account_confirm),
                   new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnCancelClick() {

                        }

                        @Override
                        public void onBtnOkClick() {
                             finish();
                        }
                    });
          } else {
               finish();
          }
     }

     /**
      * Opens the multi-pick album with camera capture and no cropping, allowing up to maxPickSize
      * images. The JPEG quality-50 crop options are attached even though crop is off.
      */
     @Override
     public void gotoAlbum(int maxPickSize) {
          // 裁剪操作的option
          UCrop.Options options = new UCrop.Options();
          options.setCompressionFormat(Bitmap.CompressFormat.JPEG); // 设置压缩格式，这里为 JPEG
          options.setCompressionQuality(50);// 压缩质量 这里为50

          new PickConfig.Builder(FaultReportActivity.this)
              .isNeedCrop(false)
              .actionBarColor(Color.parseColor("#FF07A9FA"))
              .statusBarColor(Color.parseColor("#FF07A9FA"))
              .isNeedCamera(true)
              .isSquareCrop(false)
              .setCropOptions(options)
              .maxPickSize(maxPickSize)
              .spanCount(4)
              .pickMode(PickConfig.MODE_MULTI_PICK)
              .build();
     }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Results that are not OK, such as a cancelled picker, never reach the presenter.
          if (resultCode != RESULT_OK) {
               return;
          }
          presenter.handlerResult(requestCode, resultCode, data);
     }

     @Override
     public void changePhotoList(List<PostImage> uriList) {
          photoAdapter.changeData(uriList);
     }

     /**
      * With a passed-in number, failure shows a toast and re-enables submit. Otherwise a dialog
      * shows the message, and OK clears the number field, which through the number watcher turns
      * off bold and disables submit.
      */
     @Override
     public void showToastInFeedback(String message) {
          hideLoading();
          if (hasBikeNo) {//具有车辆编号
               showToast(R.string.account_fault_submit_failure);
               submitButton.setEnabled(true);
          } else {
               //弹出对话框，显示错误提示，点击按钮清空输入框内容
               if (isFinishing()) {
                    return;
               }
               showMessageDialog(1, message, "", "", "", new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnCancelClick() {

                    }

                    @Override
                    public void onBtnOkClick() {
                         getTextPaint(FaultReportActivity.this).setFakeBoldText(false);
                         getBikeNumberEdit(FaultReportActivity.this).setText("");
                    }
               });
          }
     }


     @Override
     public boolean isBindEventBus() {
          return true;
     }


     public void gotoPreview(int position) {
          PreviewPhotoActivity.launch(this, photoAdapter.getList(), position, 0);
     }

     @Override
     public void onEventBusListener(EventMessage event) {
          super.onEventBusListener(event);
          // Tag 1007 carries the scanned bike number as a String. Setting it also fires the number
          // watcher. The local variable shadows the field, so bikeNo stays empty and submission
          // reads the field text.
          switch (event.getTag()) {
               case 1007:
                    String bikeNo = (String) event.getData();
                    bikeNumberEdit.setText(bikeNo);
                    updateSubmitEnabled();
                    break;
          }
     }

     @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

     }

     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {

     }

     @Override
     public void afterTextChanged(Editable s) {
          // Over the limit, the character just before the cursor is removed. Example: typing a
          // 301st character at the end leaves the cursor at 301, so range 300 to 301 is deleted.
          // The deletion fires this watcher again with 300 characters.
          if (maxFeedbackLength < s.toString().length()) {
               s.delete(feedbackContentEdit.getSelectionStart() - 1, feedbackContentEdit.getSelectionEnd());
          }
          updateSubmitEnabled();
          updateWordCount(s.toString().length());
     }

     /**
      * After the success toast, waits 2000 ms on a new Handler, then posts tag 18 if
      * returnTripCost is set, sets RESULT_OK and finishes.
      */
     @Override
     public void turnBack() {
          hideLoading();
          showToast(R.string.account_fault_submit_success);
          new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                    if (isReturnTripCost(FaultReportActivity.this)) {
                         EventBus.getDefault().post(new EventMessage<>(18));
                    }
                    setResult(RESULT_OK);
                    finish();
               }
          }, 2000);
     }

     /**
      * Location-only launch: no bike number is passed, so the number field stays editable and
      * scannable.
      */
     public static void actionStart(Activity activity, double lat, double lng) {
          if (activity != null && !activity.isFinishing()) {
               Bundle b = new Bundle();
               b.putDouble(LAT_KEY, lat);
               b.putDouble(LNG_KEY, lng);
               activity.startActivity(new Intent(activity, FaultReportActivity.class).putExtras(b));
          }
     }

     /**
      * Full launch; returnTripCost only takes effect if bikeNo is non-empty.
      */
     public static void actionStart(Activity activity, boolean returnTripCost, String bikeNo, double lat, double lng) {
          if (activity != null && !activity.isFinishing()) {
               Bundle b = new Bundle();
               b.putBoolean(RETURN_TRIP_COST_KEY, returnTripCost);
               b.putString(FaultReportActivity.EXTRA_BIKE_NO, bikeNo);
               b.putDouble(LAT_KEY, lat);
               b.putDouble(LNG_KEY, lng);
               activity.startActivity(new Intent(activity, FaultReportActivity.class).putExtras(b));
          }
     }

     /**
      * 刷新按钮状态
      */
     private void updateSubmitEnabled() {
          // Requires both a non-empty number field and canSubmit. Example: type 20 with number
          // "123" enables submit; type 0 with empty feedback disables it.
          boolean enable = bikeNumberEdit.getText().toString().length() > 0;
          if (!canSubmit()) {
               enable = false;
          }
          submitButton.setEnabled(enable);
     }
     
     // 将故障类型id作为列表存储返回
     private ArrayList<Number> getFaultTypeList(){
          // Wraps the single chosen type code in a list for the presenter.
          ArrayList<Number> typeList = new ArrayList<>();
          typeList.add(faultType);
          return typeList;
     }

     /**
      * 更新字数
      */
     private void updateWordCount(int length) {
          // Formats the counter from the current length and the 300 limit.
          feedbackWordsView.setText(StringHelper.ls(R.string.account_feedback_words, length, maxFeedbackLength));
     }

     /**
      * 添加图片
      */
     private void requestAddImage() {
          presenter.addImage();
     }

     /**
      * 检测是否可以提交
      */
     private boolean canSubmit() {
          // The "other" type also needs feedback text; every other chosen type passes.
          if (faultType == -1) {//没有选择故障类型
               return false;
          }
          if (faultType == 0 && StringHelper.isEmpty(feedbackContentEdit)) {//other情况
               return false;
          }

          return true;
     }

     private void onFaultItemClick(AdapterView<?> parent, View view, int position, long id) {
          selectFaultItem(position);
          updateSubmitEnabled();
     }

     private void selectFaultItem(int position) {
          // An out-of-range or null item is ignored, leaving the previous selection.
          FaultReportItem item = faultAdapter.getItem(position);
          if (item == null) {
               return;
          }
          // Every selection overwrites faultContent, so free text set by an earlier submit is
          // replaced by the grid label.
          faultContent = item.getFaultContent();
          faultType = item.getFaultType();
          // 如果是other类型，开放文字编辑
          if (faultType == 0){
               visible(feedbackContentEdit, feedbackWordsView);
          }else {
               gone(feedbackContentEdit, feedbackWordsView);
          }

          // The photo list is revealed on the first selection and never hidden again.
          if (!isVisible(imageRecyclerView)){
               visible(imageRecyclerView);
          }
          // Marks the chosen cell and redraws the grid so only that cell shows as selected.
          faultAdapter.setSelection(position);
          faultAdapter.notifyDataSetChanged();
     }

     private List<FaultReportItem> loadFaultItems() {
          TypedArray faultContentArray = getResources().obtainTypedArray(R.array.fault_report_content);

          // Codes pair by index with the fault_report_content array entries, so the array needs at
          // least eight entries; the eighth entry gets code 0, the "other" type.
          int[] faultTypes = {20, 11, 3, 4, 12, 8, 13, 0};
          List<FaultReportItem> itemList = new ArrayList<>();
          for (int i = 0; i < faultTypes.length; i++) {
               FaultReportItem item = new FaultReportItem();
               item.setFaultContent(faultContentArray.getString(i));
               item.setFaultType(faultTypes[i]);
               itemList.add(item);
          }
          // Releases the TypedArray once its strings have been copied into the items.
          faultContentArray.recycle();
          return itemList;
     }
     
     // 静态函数，提供外部访问数据

     public static boolean isBikeNoPresent(FaultReportActivity faultReportActivity) {
          return faultReportActivity.hasBikeNo;
     }
     public static Button getSubmitButton(FaultReportActivity faultReportActivity) {
          return faultReportActivity.submitButton;
     }
     public static TextPaint getTextPaint(FaultReportActivity faultReportActivity) {
          return faultReportActivity.textPaint;
     }
     public static void refreshSubmitState(FaultReportActivity faultReportActivity) {
          faultReportActivity.updateSubmitEnabled();
     }
     public static boolean isReturnTripCost(FaultReportActivity faultReportActivity) {
          return faultReportActivity.returnTripCost;
     }
     public static String getFaultContent(FaultReportActivity faultReportActivity) {
          return faultReportActivity.faultContent;
     }
     /**
      * Assigns the content and returns the assigned value.
      */
     public static String setFaultContent(FaultReportActivity faultReportActivity,String content) {
          return faultReportActivity.faultContent = content;
     }
     public static EditText getFeedbackContentEdit(FaultReportActivity faultReportActivity) {
          return faultReportActivity.feedbackContentEdit;
     }
     public static String getBikeNo(FaultReportActivity faultReportActivity){
          return faultReportActivity.bikeNo;
     }
     public static EditText getBikeNumberEdit(FaultReportActivity faultReportActivity) {
          return faultReportActivity.bikeNumberEdit;
     }
     public static ArrayList getFaultTypeListOf(FaultReportActivity faultReportActivity) {
          return faultReportActivity.getFaultTypeList();
     }

     public static double getLat(FaultReportActivity faultReportActivity){
          return faultReportActivity.lat;
     }
     public static double getLng(FaultReportActivity faultReportActivity){
          return faultReportActivity.lng;
     }
     public static FaultReportPresenter getPresenter(FaultReportActivity faultReportActivity){
          return faultReportActivity.presenter;
     }
     /**
      * Starts the same permission-free image add that the photo adapter's add callback uses after
      * permission is granted.
      */
     public static void addImageFor(FaultReportActivity faultReportActivity) {
          faultReportActivity.requestAddImage();
     }
}
