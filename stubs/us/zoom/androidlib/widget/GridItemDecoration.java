/* Stand-in for the meeting library's grid spacing decoration: gaps between cells in the given colour. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    private GridItemDecoration(Builder b) {
        float density = b.context.getResources().getDisplayMetrics().density;
        horizontal = (int) (b.horizontalSpan * density);
        vertical = (int) (b.verticalSpan * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
    }

    public static class Builder {
        private final Context context;
        private float horizontalSpan;
        private float verticalSpan;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColorResource(int colorRes) {
            return this;
        }

        public Builder setHorizontalSpan(float span) {
            horizontalSpan = span;
            return this;
        }

        public Builder setVerticalSpan(float span) {
            verticalSpan = span;
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
