/*
 * Checks under Robolectric that the annotation-driven bases wire up a subclass that has no setup
 * code of its own. The first test builds an activity whose fields carry ContentView, ViewInject,
 * ViewOnClick, ViewAdapter and AdapterInject, then asserts the layout was set, the fields hold the
 * layout's own views, the adapter was created and attached, and clicks reach the activity's
 * listener methods. The second test uses the combined click type on a ListView and expects an item
 * click to reach onItemClick in an activity, a fragment activity and a fragment. Each inner class
 * appends to an events list so that callbacks and their order compare as one string.
 */
package cc.lanrinor.noteforandroid.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cc.lanrinor.noteforandroid.enumtype.AdapterType;
import cc.lanrinor.noteforandroid.enumtype.ClickType;
import cc.lanrinor.noteforandroid.note.AdapterInject;
import cc.lanrinor.noteforandroid.note.ContentView;
import cc.lanrinor.noteforandroid.note.ViewAdapter;
import cc.lanrinor.noteforandroid.note.ViewInject;
import cc.lanrinor.noteforandroid.note.ViewOnClick;

/** A subclass that only annotates gets its layout, views, listeners and adapter. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Made by AdapterInject through its no-argument constructor. */
    public static class RowAdapter extends BaseAdapter {
        /**
         * Two fixed rows, so the list in the test always counts 2 and position 1 is "two".
         */
        final List<String> rows = new ArrayList<String>();

        public RowAdapter() {
            rows.add("one");
            rows.add("two");
        }

        @Override public int getCount() { return rows.size(); }
        @Override public Object getItem(int position) { return rows.get(position); }
        @Override public long getItemId(int position) { return position; }
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new TextView on each call and ignores convertView, so a row's text depends
            // only on rows.
            TextView view = new TextView(parent.getContext());
            view.setText(rows.get(position));
            return view;
        }
    }

    /**
     * activity_search must hold et, txt_back and lst_search; the first test looks up all three
     * after setup.
     */
    @ContentView(R.layout.activity_search)
    public static class NotedActivity extends BaseActivity
            implements View.OnClickListener, AdapterView.OnItemClickListener {
        /**
         * Filled by the base, not by this class; the test expects this same instance to be the
         * list's adapter.
         */
        @AdapterInject(RowAdapter.class)
        RowAdapter rowAdapter;

        /**
         * The click listener type sends taps on back to this activity's onClick.
         */
        @ViewInject(R.id.txt_back)
        @ViewOnClick(listener = View.OnClickListener.class, type = ClickType.CLICK)
        TextView back;

        /**
         * Item clicks go to onItemClick, and ViewAdapter names the adapter class the list should
         * get.
         */
        @ViewInject(R.id.lst_search)
        @ViewOnClick(listener = AdapterView.OnItemClickListener.class, type = ClickType.ITEM_CLICK)
        @ViewAdapter(adapter = RowAdapter.class, type = AdapterType.BASE_ADAPTER)
        ListView list;

        final List<String> events = new ArrayList<String>();

        @Override public BaseAdapter getBaseAdapter() { return rowAdapter; }
        @Override public BaseExpandableListAdapter getBaseExpandableListAdapter() { return null; }
        /**
         * Records the clicked view's id, which the test compares with R.id.txt_back.
         */
        @Override public void onClick(View v) { events.add("click " + v.getId()); }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            events.add("item " + rowAdapter.getItem(position));
        }
    }

    @Test
    public void annotatedSubclassGetsLayoutViewsListenersAndAdapter() {
        // setup() runs create, start, resume and visible, so whatever the base does during those
        // calls has happened when get() returns.
        NotedActivity activity = Robolectric.buildActivity(NotedActivity.class).setup().get();

        // et is never injected, so finding it shows the ContentView layout became the content
        // view.
        assertNotNull(activity.findViewById(R.id.et));
        // assertSame rather than equals: the field must be the very view in the hierarchy.
        assertSame(activity.findViewById(R.id.txt_back), activity.back);
        assertSame(activity.findViewById(R.id.lst_search), activity.list);
        assertNotNull(activity.rowAdapter);
        // The same instance again: the list must show the object AdapterInject created, not a
        // second RowAdapter made for ViewAdapter.
        assertSame(activity.rowAdapter, activity.list.getAdapter());

        activity.back.performClick();
        // performItemClick calls the list's OnItemClickListener directly; the null view is
        // harmless because onItemClick here reads only the position, and position 1 gives "two".
        activity.list.performItemClick(null, 1, 1);
        // List.toString joins the entries with ", " inside brackets, so the order of the two
        // events is checked as well.
        assertEquals("[click " + R.id.txt_back + ", item two]", activity.events.toString());
        assertTrue(activity.list.getAdapter().getCount() == 2);
    }

    /** Listens through the combined click type on a list; the bases hand it the item clicks. */
    @ContentView(R.layout.activity_search)
    public static class BothActivity extends BaseActivity
            implements View.OnClickListener, AdapterView.OnItemClickListener {
        /**
         * Combined click type with the item-click listener; an item click is expected to reach
         * onItemClick only.
         */
        @ViewInject(R.id.lst_search)
        @ViewOnClick(listener = AdapterView.OnItemClickListener.class, type = ClickType.CLICK_AND_ITEM_CLICK)
        ListView list;
        final List<String> events = new ArrayList<String>();

        @Override public BaseAdapter getBaseAdapter() { return null; }
        @Override public BaseExpandableListAdapter getBaseExpandableListAdapter() { return null; }
        /**
         * Adds "click", which would show up in events if an item click also reached onClick.
         */
        @Override public void onClick(View v) { events.add("click"); }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { events.add("item " + position); }
    }

    @ContentView(R.layout.activity_search)
    public static class BothFragmentActivity extends BaseFragmentActivity
            implements View.OnClickListener, AdapterView.OnItemClickListener {
        @ViewInject(R.id.lst_search)
        @ViewOnClick(listener = AdapterView.OnItemClickListener.class, type = ClickType.CLICK_AND_ITEM_CLICK)
        ListView list;
        final List<String> events = new ArrayList<String>();

        @Override public BaseAdapter getBaseAdapter() { return null; }
        @Override public BaseExpandableListAdapter getBaseExpandableListAdapter() { return null; }
        @Override public void onClick(View v) { events.add("click"); }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { events.add("item " + position); }
    }

    @ContentView(R.layout.activity_search)
    public static class BothFragment extends BaseFragment
            implements View.OnClickListener, AdapterView.OnItemClickListener {
        @ViewInject(R.id.lst_search)
        @ViewOnClick(listener = AdapterView.OnItemClickListener.class, type = ClickType.CLICK_AND_ITEM_CLICK)
        ListView list;
        final List<String> events = new ArrayList<String>();

        @Override public BaseAdapter getBaseAdapter() { return null; }
        @Override public BaseExpandableListAdapter getBaseExpandableListAdapter() { return null; }
        @Override public void onClick(View v) { events.add("click"); }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { events.add("item " + position); }
    }

    @Test
    public void combinedClickTypeOnAListGivesItsItemClicksInEachBase() {
        BothActivity activity = Robolectric.buildActivity(BothActivity.class).setup().get();
        activity.list.performItemClick(null, 1, 1);
        assertEquals("[item 1]", activity.events.toString());

        // This fragment activity also hosts the fragment below.
        BothFragmentActivity host = Robolectric.buildActivity(BothFragmentActivity.class).setup().get();
        host.list.performItemClick(null, 0, 0);
        assertEquals("[item 0]", host.events.toString());

        BothFragment fragment = new BothFragment();
        // android.R.id.content is the window's content frame, so the fragment goes into the host's
        // own view tree.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // commit() is asynchronous; idling the main looper runs the transaction, so the fragment's
        // view and fields exist before the click.
        ShadowLooper.idleMainLooper();
        fragment.list.performItemClick(null, 2, 2);
        assertEquals("[item 2]", fragment.events.toString());
    }
}
