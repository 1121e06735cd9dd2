/*
 * Backs a reorderable menu grid. moveItem shifts an entry within the list and flags a drag, and
 * the next createItemView call at the drop position draws that cell blank and selected, then
 * clears the flag. The entry whose name matches draggingItem is drawn in the theme colour, and its
 * position is stored for getSelectedPosition. For that reason setDraggingItem must be called
 * before any view is built.
 */
package broke.view.edit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;

import java.util.List;

import broke.common.ui.adapter.BaseListAdapter;

/**
 * Menu adapter
 */
public class MenuAdapter extends BaseListAdapter<BrokeMenuItem> {

	private OnMenuChangeListener changeListener;
	/**
	 * Matched by name, so every entry with an equal name is highlighted and the last one built
	 * sets selectedPosition.
	 */
	private BrokeMenuItem draggingItem;
	/** Edit mode flag/编辑模式*/
	private boolean editMode = false;
	/**
	 * Current position object/当前拖动的对象的位置
	 */
	private int selectedPosition;
	/**
	 * Current position object that can be dragged to the position/当前拖动到的位置
	 */
	private int dragTargetPosition;

	/**
	 * false: not being dragged; true: being draggred/false: 还没拖动过; true: 拖动过
	 */
	private boolean dragging = false;
	private int themeColor;
	private ColorStateList dragColor;

	public MenuAdapter(Context context, List<BrokeMenuItem> menuItems) {
		this.themeColor = ActivityUtils.getThemeColor(context);
		if (this.dragColor == null) {
			this.dragColor = ActivityUtils.createDragColor(context);
		}
        initData(context, menuItems);
	}

	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.view_broke_menu_item, null);
		TextView titleTextView = view.findViewById(R.id.text_item);
		ImageView deleteView = view.findViewById(R.id.deleteindicator);

		if (draggingItem.getName().equals(items.get(position).getName())) {
			titleTextView.setTextColor(themeColor);
			selectedPosition = position;
		} else {
			titleTextView.setTextColor(dragColor);
		}
		titleTextView.setText(getItem(position).getName());
		//The first column can't be deleted/第一栏不能删除
		if (position == 0) {
			titleTextView.setEnabled(false);
			deleteView.setVisibility(View.INVISIBLE);
		}
		//At present, the column is empty/当前栏目
		if (dragging && position == dragTargetPosition && !editMode) {
            // Only the first view built at the drop position after a move sees dragging as true,
            // because it is reset below. In edit mode the cell keeps its normal text.
            titleTextView.setText("");
            titleTextView.setSelected(true);
            titleTextView.setEnabled(true);
            dragging = false;
            deleteView.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Moves the item at startPos to endPos/将startPos处的Item移动到endPos
	 * 
	 * @param startPos
	 *            Current position/当前点中的位置
	 */
	public void moveItem(int startPos, int endPos) {
        // The item is inserted before the original is removed. Moving forward, the copy goes at
        // endPos + 1 because removing the earlier original shifts it back by one. Moving backward,
        // the original has shifted to startPos + 1. For [A,B,C,D,E], moveItem(1,3) gives
        // [A,C,D,B,E] and moveItem(3,1) gives [A,D,B,C,E].
        dragTargetPosition = endPos;
        BrokeMenuItem menuItem = getItem(startPos);
		if (startPos < endPos) {
            items.add(endPos + 1, menuItem);
            items.remove(startPos);
        } else {
            items.add(endPos, menuItem);
            items.remove(startPos + 1);
        }
		notifyDataSetChanged();
		//Mark as dragged/拖动过
		dragging = true;
	}

	public List<BrokeMenuItem> getItems() {
		// Returns the adapter's own list rather than a copy, so changes made by callers show up in
		// the adapter.
		return items;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setChangeListener(OnMenuChangeListener listener) {
		this.changeListener = listener;
	}

    public void setDraggingItem(BrokeMenuItem draggingItem) {
        this.draggingItem = draggingItem;
    }

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// The change listener must be set first, since it is called on every change of edit mode.
		changeListener.onMenuChanged();
	}

	public interface OnMenuChangeListener {
		public void onMenuChanged();
	}

}
