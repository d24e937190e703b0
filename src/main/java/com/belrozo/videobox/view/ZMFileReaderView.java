/*
 * Scrolling list that shows a text file with one line per row. setTxtFile reads the file on a
 * background task into that task's own list, and when the task finishes, onPostExecute appends the
 * lines to the adapter. A new path cancels the running task, and so does detaching the view.
 * filePath remembers the last accepted path so the same file is not read twice.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.proguard.ZmLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZMFileReaderView extends RecyclerView {
    private final String logTag = "ZMFileReaderTextView";
    LineAdapter adapter;
    /**
     * At most one load is tracked at a time: each new path replaces it, and detaching the view
     * cancels it.
     */
    private ZMAsyncTask<String, String, Boolean> loadTask;
    /**
     * Set before the task starts, so asking for the same path again is skipped even if the earlier
     * read failed or was cancelled.
     */
    private String filePath;

    public ZMFileReaderView(Context context) {
        super(context);
        // The adapter is created before initLayout because initLayout hands it to setAdapter.
        adapter = new LineAdapter(getContext());
        initLayout();
    }

    public ZMFileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new LineAdapter(getContext());
        initLayout();
    }

    public ZMFileReaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new LineAdapter(getContext());
        initLayout();
    }

    private void initLayout() {
        setLayoutManager(new LinearLayoutManager(getContext()) {
            @NonNull
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows are bare TextViews created without layout params, so each row takes these
                // defaults: full width and its own text height.
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void setTxtFile(String path) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        File file = new File(path);
        // A missing file or a directory is logged and ignored, and filePath is left unchanged.
        if (!file.exists() || file.isDirectory()) {
            ZmLog.e(logTag, "setTxtFile invalid file");
            return;
        }
        // Checked after the file check, so a repeat of the current path neither restarts nor
        // cancels the running load.
        if (ZmStringUtils.isSameString(path, filePath)) {
            return;
        }
        filePath = path;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new ZMAsyncTask<String, String, Boolean>() {
            private final List<String> lines = new ArrayList<>();
            @Override
            protected Boolean doInBackground(String... params) {
                // InputStreamReader with no charset decodes using the platform default, and
                // readLine strips line terminators. try-with-resources closes the reader on
                // success and on failure.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(params[0])))) {
                    String s;
                    while ((s = reader.readLine()) != null) {
                        lines.add(s);
                    }
                    return true;
                } catch (Exception e) {
                    ZmLog.e(logTag, e, "setTxtFile doInBackground failed");
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // The Boolean result is not consulted: lines read before an exception are still
                // shown, and an empty file adds nothing.
                if (ZmCollectionsUtils.isCollectionEmpty(lines)) {
                    return;
                }
                // addItems appends to the rows already shown, so a later file's lines come after
                // the earlier ones.
                adapter.addItems(lines);
            }
        };
        loadTask.execute(path);
    }

    private static class LineViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public LineViewHolder(TextView view) {
            super(view);
            textView = view;
        }

        private void bindText(final String content) {
            textView.setText(content);
        }
    }

    private static class LineAdapter extends RecyclerView.Adapter<LineViewHolder> {

        private List<String> items = new ArrayList<>();
        private Context context;

        private LineAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void addItems(List<String> list) {
            this.items.addAll(list);
            // notifyDataSetChanged makes the list rebind every row rather than only the new ones.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Built in code without inflation, so its layout params come from the layout manager's
            // generateDefaultLayoutParams.
            TextView textView = new TextView(context);
            return new LineViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(LineViewHolder holder, int position) {
            // Guards against a position past the end of items, which binds nothing.
            if (position >= items.size()) {
                return;
            }
            holder.bindText(items.get(position));
        }
    }
}
