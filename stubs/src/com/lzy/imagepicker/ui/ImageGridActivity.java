// Stand-in for ImagePicker's picker screen (com.lzy.imagepicker.ui.ImageGridActivity), written for this project from its callers.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images (MediaStore, newest first) by file name. In single mode a tap
 * returns that image (a centred square copy in the cache folder when crop is on); in multi mode
 * taps check up to the select limit and "完成" returns them. The result is
 * ImagePicker.RESULT_CODE_ITEMS with an ArrayList of ImageItem under EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends Activity {
    private static final int CROP_MAX = 800;

    private final List<ImageItem> images = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView tvTitle;
    private ImagePicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        final boolean multi = picker.isMultiMode();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        tvTitle = new TextView(this);
        tvTitle.setTextSize(18);
        tvTitle.setPadding(24, 24, 24, 24);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, -2, 1));
        Button btnDone = new Button(this);
        btnDone.setText("完成");
        btnDone.setVisibility(multi ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done is always enabled here, so it can return an empty list; ImagePicker's
                // screen disables its done button until an image is selected.
                ArrayList<ImageItem> picked = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    if (listView.isItemChecked(i)) picked.add(images.get(i));
                }
                finishWith(picked);
            }
        });
        bar.addView(btnDone);
        root.addView(bar);
        // A plain list of names, with no thumbnails, folder switcher, preview or leading camera
        // cell as in ImagePicker's grid.
        listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setPadding(24, 24, 24, 24);
        root.addView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        listView.setEmptyView(empty);
        setContentView(root);

        adapter = new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (multi) {
                    if (listView.getCheckedItemCount() > picker.getSelectLimit()) {
                        listView.setItemChecked(position, false);
                        Toast.makeText(ImageGridActivity.this,
                                "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                    }
                    updateTitle();
                    return;
                }
                ImageItem item = images.get(position);
                // ImagePicker opens an interactive crop screen sized by its focus and output
                // settings; this stub crops on its own to the centred square, at most CROP_MAX
                // pixels, saved as a JPEG in the cache folder.
                if (picker.isCrop()) {
                    String cropped = crop(item.path);
                    if (cropped == null) {
                        Toast.makeText(ImageGridActivity.this, "图片无法读取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    item = new ImageItem(new File(cropped).getName(), cropped, "image/jpeg");
                }
                ArrayList<ImageItem> picked = new ArrayList<>();
                picked.add(item);
                finishWith(picked);
            }
        });

        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        loadImages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads whether or not the permission was granted, so a denial just leaves the list
        // empty, while ImagePicker's screen shows a message instead.
        loadImages();
    }

    private void loadImages() {
        images.clear();
        names.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).isFile()) continue;
                String name = cursor.getString(1);
                images.add(new ImageItem(name, path, cursor.getString(2)));
                names.add(name != null ? name : new File(path).getName());
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: the list stays empty.
        } finally {
            if (cursor != null) cursor.close();
        }
        listView.clearChoices();
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        tvTitle.setText(picker.isMultiMode() ? "选择图片 (" + listView.getCheckedItemCount() + "/"
                + picker.getSelectLimit() + ")" : "选择图片");
    }

    private void finishWith(ArrayList<ImageItem> picked) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Writes the centred square of the image, at most CROP_MAX pixels wide, as a JPEG. */
    private String crop(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= CROP_MAX) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(path, options);
        if (src == null) return null;
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2,
                (src.getHeight() - size) / 2, size, size);
        if (size > CROP_MAX) square = Bitmap.createScaledBitmap(square, CROP_MAX, CROP_MAX, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
