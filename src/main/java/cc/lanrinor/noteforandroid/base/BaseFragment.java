/*
 * Builds a support fragment's view and fills its annotated fields by reflection inside
 * onCreateView. autoAllNote inflates the @ContentView layout into the shared view field. Only if
 * that gives a view does it look up the two adapter getters and visit each field declared in the
 * runtime class. @AdapterInject fields get new instances and @ViewInject fields get views found in
 * the inflated tree, after which @ViewOnClick listeners are wired to this fragment and
 * @ViewAdapter adapters come from the getters. Reflection failures are printed and otherwise
 * ignored.
 */
package cc.lanrinor.noteforandroid.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import cc.lanrinor.noteforandroid.enumtype.AdapterType;
import cc.lanrinor.noteforandroid.enumtype.ClickType;
import cc.lanrinor.noteforandroid.note.AdapterInject;
import cc.lanrinor.noteforandroid.note.ContentView;
import cc.lanrinor.noteforandroid.note.ViewAdapter;
import cc.lanrinor.noteforandroid.note.ViewInject;
import cc.lanrinor.noteforandroid.note.ViewOnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("SameParameterValue")
public abstract class BaseFragment extends Fragment {

    protected View view ;
    protected Method getBaseAdapter;
    protected Method getBaseExpandableListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection completes before the view is returned, so annotated fields are already set by
        // onViewCreated and later callbacks.
        autoAllNote(inflater,container);
        // Without an inflated layout the superclass default is returned and nothing has been
        // injected.
        return view == null ? super.onCreateView(inflater, container,
                savedInstanceState) : view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

    }
    public abstract BaseAdapter getBaseAdapter();
    public abstract BaseExpandableListAdapter getBaseExpandableListAdapter();

    private void autoAllNote(LayoutInflater inflater, ViewGroup container) {
        try {


            Class<?> clazz = this.getClass();
            if (clazz.isAnnotationPresent(ContentView.class)) {

                contentViewInject( clazz, inflater,
                        container);
            }
            // Every @ViewInject lookup searches the inflated root, so without one no field is
            // visited.
            if (view != null) {
                Field[] fields = clazz.getDeclaredFields();

                // Searches the runtime class only: if it does not itself declare both getters,
                // NoSuchMethodException is caught below and, since this precedes the loop, no
                // field gets injected.
                getBaseAdapter = this.getClass().getDeclaredMethod(
                        "getBaseAdapter");
                getBaseExpandableListAdapter = this.getClass()
                        .getDeclaredMethod("getBaseExpandableListAdapter");

                for (Field field : fields) {

                    // A field with both annotations gets the adapter instance first, and the view
                    // lookup then overwrites it.
                    if (field.isAnnotationPresent(AdapterInject.class)) {
                        adapterInject(field);
                    }
                    if (field.isAnnotationPresent(ViewInject.class)) {

                        viewInject(view, field);
                    }
                }

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }
    private void contentViewInject(Class<?> clazz, LayoutInflater inflater,
                                   ViewGroup container) {
        ContentView contentView = clazz.getAnnotation(ContentView.class);
        int layoutResID = contentView.value();
        if (layoutResID > 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater
                    .inflate(layoutResID, container, false);
        }

    }

    /**
     * Looks the id up in the inflated root; an id of zero or below skips the field entirely.
     */
    private void viewInject(View view, Field field) {
        try {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            int viewId = viewInject.value();
            if (viewId > 0) {
                field.setAccessible(true);
                // If the field's type cannot hold the found view, IllegalArgumentException is
                // caught below and the listener and adapter steps are skipped.
                field.set(this, view.findViewById(viewId));
                if (field.isAnnotationPresent(ViewOnClick.class)) {
                    incidentInject(viewId, field);
                }
                if (field.isAnnotationPresent(ViewAdapter.class)) {
                    adapterInject(field, viewId,view);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs an accessible no-argument constructor in the named class; setAccessible lets private
     * fields be written, and on failure the error is printed and the field is left unchanged.
     */
    private void adapterInject(Field field) {
        AdapterInject adapterInject = field.getAnnotation(AdapterInject.class);
        Class<?> adapterClass = adapterInject.value();
        field.setAccessible(true);
        if (adapterClass != null) {
            try {
                field.set(this, adapterClass.newInstance());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Fragment.InstantiationException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The fragment itself becomes the listener, so it must be an instance of listenerClass and of
     * the interface its case casts to; a failed cast is not caught here.
     */
    private void incidentInject(int viewId, Field field) {
        ViewOnClick viewOnClick = field.getAnnotation(ViewOnClick.class);
        Class<?> listenerClass = viewOnClick.listener();
        ClickType type = viewOnClick.type();


        if (listenerClass != null && type != null) {

            // dispatch on the click type id
            switch (type.getId()) {

                // Id 69911: any view gets a plain click listener.
                case 69911:
                    view.findViewById(viewId).setOnClickListener(
                            (View.OnClickListener) listenerClass.cast(this));
                    break;
                // Id 69912: the view must be an AbsListView or the cast throws; it gets an item
                // click listener.
                case 69912:
                    ((AbsListView) view.findViewById(viewId))
                            .setOnItemClickListener((AdapterView.OnItemClickListener) listenerClass
                                    .cast(this));
                    break;
                case 69919:
                    // An AdapterView refuses a plain click listener: a list gets the item click,
                    // any other view the click.
                    if (view.findViewById(viewId) instanceof AbsListView) {
                        ((AbsListView) view.findViewById(viewId))
                                .setOnItemClickListener((AdapterView.OnItemClickListener) listenerClass
                                        .cast(this));
                    } else {
                        view.findViewById(viewId).setOnClickListener(
                                (View.OnClickListener) listenerClass.cast(this));
                    }

                    break;
                default:
                    break;

            }

        }
    }

    /**
     * The adapter comes from the subclass's getter, invoked through the Method cached by
     * autoAllNote; exceptions thrown inside the getter arrive wrapped in InvocationTargetException
     * and are printed.
     */
    private void adapterInject(Field field, int viewId, View view) {
        try {
            ViewAdapter viewAdapter = field.getAnnotation(ViewAdapter.class);
            Class<?> adapter = viewAdapter.adapter();
            AdapterType type = viewAdapter.type();
            if (adapter != null && type != null) {
                // dispatch on the adapter type id
                switch (type.getId()) {
                    // Id 139815: any AbsListView gets the result of getBaseAdapter.
                    case 139815:
                        ((AbsListView) view.findViewById(viewId))
                                .setAdapter((ListAdapter) getBaseAdapter.invoke(
                                        this,
                                        new Object[] {}));
                        break;
                    // Id 139816: the view must be an ExpandableListView and gets the result of
                    // getBaseExpandableListAdapter.
                    case 139816:
                        ((ExpandableListView) view.findViewById(viewId))
                                .setAdapter((ExpandableListAdapter) getBaseExpandableListAdapter.invoke(
                                        this,
                                        new Object[] {}));
                        break;
                    default:
                        break;

                }

            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
