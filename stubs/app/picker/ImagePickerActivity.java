// Stand-in for the image picker library: the picker screen (a MediaStore grid, or one camera shot).
package app.picker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.camera.CameraConfig;
import models.ImageItem;

public class ImagePickerActivity extends AppCompatActivity {
    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_SELECTED = "selectedImages";
    private static final String STATE_CAMERA_FILE = "cameraFile";
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePickerConfig config;
    private File cameraFile;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (!(extra instanceof CameraConfig)) {
            config = (ImagePickerConfig) extra;
        } else if (savedInstanceState != null) {
            // Recreated while the camera was open: its result still comes to onActivityResult.
            cameraFile = (File) savedInstanceState.getSerializable(STATE_CAMERA_FILE);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            try {
                cameraFile = File.createTempFile("IMG_", ".jpg", dir);
            } catch (IOException e) {
                finish();
                return;
            }
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
            startActivityForResult(capture, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_CAMERA_FILE, cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            selected.add(new ImageItem(cameraFile.getPath(), cameraFile.getName()));
            returnSelected();
        } else {
            cameraFile.delete();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume: the permission may have been granted in Settings meanwhile.
        if (config == null || grid != null) {
            return;
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            if (shown != null) {
                getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
            }
            showGrid();
        } else if (shown == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PermissionFragment()).commit();
        }
    }

    private void showGrid() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new ImageItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText(config.hintText);
        layout.addView(hint);
        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        grid = new GridView(this);
        grid.setNumColumns(3);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(ImagePickerActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(6, 6, 6, 6);
                ImageItem item = images.get(position);
                view.setContentDescription(item.fileName);
                view.setBackgroundColor(selected.contains(item) ? Color.BLUE : Color.TRANSPARENT);
                // A sampled decode, about one cell wide.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(item.path, options);
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / cell);
                options.inJustDecodeBounds = false;
                view.setImageBitmap(BitmapFactory.decodeFile(item.path, options));
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = images.get(position);
            if (!config.multipleMode) {
                selected.add(item);
                returnSelected();
                return;
            }
            // A second tap deselects; a tap past maxCount is ignored.
            if (!selected.remove(item) && selected.size() < config.maxCount) {
                selected.add(item);
            }
            adapter.notifyDataSetChanged();
        });
        layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText(config.doneTitle);
        done.setOnClickListener(v -> returnSelected());
        layout.addView(done);
        setContentView(layout);
    }

    private void returnSelected() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED, selected));
        finish();
    }
}
