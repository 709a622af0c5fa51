package com.evvilio.usbcamera.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.evvilio.usbcamera.R;
import com.evvilio.usbcamera.adpater.RviewAdpater;
import com.evvilio.usbcamera.application.BaseActivity;
import com.evvilio.usbcamera.utils.ListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of the saved photos and videos, three to a row. A click opens a .jpg in PhotoActivity, an
 * .mp4 in VideoPlay and any other file (the raw test666.h264 stream) in IjkPlayActivity.
 */
public class DataActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private RviewAdpater mAdpater;
    /** Every file shown, in grid order: the photos first, then the movies. */
    private List<ListItem> mItems = new ArrayList<>();
    /** The photos alone, the pages of PhotoActivity. */
    private ArrayList<ListItem> mPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        mRecyclerView = findViewById(R.id.data_recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, 10));
        List<String> names = new ArrayList<>();
        addFiles(UVCCameraHelper.getInstance().getPhoto_PATH(), names);
        addFiles(UVCCameraHelper.getInstance().getMovie_PATH(), names);
        mAdpater = new RviewAdpater(this, names);
        mAdpater.setOnItemOclickListener(new RviewAdpater.onItemClickListener() {
            @Override
            public void click(int position, List<String> list) {
                openItem(mItems.get(position));
            }
        });
        mRecyclerView.setAdapter(mAdpater);
    }

    /**
     * Adds the files of one folder, sorted by name. A folder that does not exist adds nothing.
     */
    private void addFiles(String path, List<String> names) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                ListItem item = new ListItem(file.getName(), file.getPath());
                mItems.add(item);
                names.add(file.getName());
                if (file.getName().endsWith(".jpg")) {
                    mPhotos.add(item);
                }
            }
        }
    }

    private void openItem(ListItem item) {
        Intent intent;
        if (item.getName().endsWith(".jpg")) {
            intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("ListItem", item);
            intent.putParcelableArrayListExtra("List", mPhotos);
            intent.putExtra("position", mPhotos.indexOf(item));
        } else if (item.getName().endsWith(".mp4")) {
            intent = new Intent(this, VideoPlay.class);
            intent.putExtra("ListItem", item);
        } else {
            // MediaPlayer cannot read a raw stream, so it goes to the VideoView screen.
            intent = new Intent(this, IjkPlayActivity.class);
        }
        intent.putExtra("url", item.getPath());
        intent.putExtra("name", item.getName());
        startActivity(intent);
    }
}
