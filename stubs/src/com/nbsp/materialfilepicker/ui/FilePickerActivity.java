package com.nbsp.materialfilepicker.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the materialfilepicker library (not served by the registry): lists the folders and
 * the files whose names match "arg_file_filter" under external storage; a tapped folder opens, a
 * tapped file is returned as "result_file_path". Hidden entries show only with "arg_show_hidden".
 */
public class FilePickerActivity extends ListActivity {

    private final List<File> entries = new ArrayList<>();
    private File root;
    private File dir;
    private Pattern filter;
    private boolean showHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = (Pattern) getIntent().getSerializableExtra("arg_file_filter");
        showHidden = getIntent().getBooleanExtra("arg_show_hidden", false);
        root = Environment.getExternalStorageDirectory();
        open(root);
    }

    private void open(File folder) {
        dir = folder;
        entries.clear();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                boolean shown = showHidden || !file.isHidden();
                if (shown && (file.isDirectory() || filter == null || filter.matcher(file.getName()).matches())) {
                    entries.add(file);
                }
            }
        }
        // Sorted by File's path order, which mixes folders with files; the library's own picker
        // lists folders first and ignores case.
        Collections.sort(entries);
        List<String> names = new ArrayList<>();
        for (File file : entries) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        setTitle(folder.getPath());
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            open(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (dir.equals(root)) {
            super.onBackPressed();
        } else {
            open(dir.getParentFile());
        }
    }
}
