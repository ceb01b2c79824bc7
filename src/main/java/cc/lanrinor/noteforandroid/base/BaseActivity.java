/*
 * Fills an activity subclass's layout, views, listeners and adapters from annotations by
 * reflection, run from onCreate through autoAllNote. The @ContentView layout is set first, then
 * the two adapter getters are looked up, then each field declared in the runtime class is visited.
 * @AdapterInject fields get a new instance, and @ViewInject fields get their view, which
 * @ViewOnClick wires to this activity as listener and @ViewAdapter wires to a getter's adapter.
 * Reflection failures are printed and otherwise ignored.
 */
package cc.lanrinor.noteforandroid.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
public abstract class BaseActivity extends Activity {

    protected Method getBaseAdapter;
    protected Method getBaseExpandableListAdapter;
    protected Class<?> clazz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so an overriding subclass finds its annotated fields filled
        // once its super.onCreate call returns.
        autoAllNote();
    }

    public abstract BaseAdapter getBaseAdapter();
    public abstract BaseExpandableListAdapter getBaseExpandableListAdapter();
    public void autoAllNote() {
        try {
            clazz = getClass();
            // The layout goes first because every @ViewInject lookup below searches the view
            // hierarchy it creates.
            if (clazz.isAnnotationPresent(ContentView.class)) {
                setContentView(clazz);
            }
            // Only fields declared by the runtime class itself are visited, not inherited ones.
            Field[] fields = clazz.getDeclaredFields();

            // Searches the runtime class only: if it does not itself declare both getters,
            // NoSuchMethodException is caught below and, since this comes before the loop, no
            // field gets injected.
            getBaseAdapter = clazz.getDeclaredMethod("getBaseAdapter");
            getBaseExpandableListAdapter = clazz.getDeclaredMethod("getBaseExpandableListAdapter");

            for (Field field : fields) {
                // When a field has both annotations, the adapter instance is set first and the
                // view lookup then overwrites it.
                if (field.isAnnotationPresent(AdapterInject.class)) {
                    adapterInject(field);
                }
                if (field.isAnnotationPresent(ViewInject.class)) {
                    fieldInject(field);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    private void setContentView(Class<?> clazz) {
        ContentView contentView = clazz.getAnnotation(ContentView.class);
        int layoutResID = contentView.value();
        if (layoutResID > 0) {
            setContentView(layoutResID);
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
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    private void fieldInject(Field field) {
        try {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            int viewId = viewInject.value();
            if (viewId > 0) {
                field.setAccessible(true);
                // If the field's type cannot hold the found view, the IllegalArgumentException is
                // caught below and the listener and adapter steps are skipped.
                field.set(this, findViewById(viewId));

                if (field.isAnnotationPresent(ViewOnClick.class)) {
                    incidentInject(field, viewId);
                }

                if (field.isAnnotationPresent(ViewAdapter.class)) {
                    adapterInject(field, viewId);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * The activity itself becomes the listener, so it must be an instance of listenerClass and of
     * the interface its case casts to; a failed cast is not caught here.
     */
    private void incidentInject(Field field, int viewId) {
        ViewOnClick viewOnClick = field.getAnnotation(ViewOnClick.class);
        Class<?> listenerClass = viewOnClick.listener();
        ClickType type = viewOnClick.type();

        if (listenerClass != null && type != null) {

            // dispatch on the click type id
            switch (type.getId()) {

                // Id 69911: any view gets a plain click listener.
                case 69911:
                    findViewById(viewId).setOnClickListener(
                            (View.OnClickListener) listenerClass.cast(this));
                    break;
                // Id 69912: the view must be an AbsListView or the cast throws; it gets an item
                // click listener.
                case 69912:
                    ((AbsListView) findViewById(viewId)).setOnItemClickListener(
                            (AdapterView.OnItemClickListener) listenerClass.cast(this));
                    break;
                case 69919:
                    // An AdapterView refuses a plain click listener: a list gets the item click,
                    // any other view the click.
                    if (findViewById(viewId) instanceof AbsListView) {
                        ((AbsListView) findViewById(viewId)).setOnItemClickListener(
                                (AdapterView.OnItemClickListener) listenerClass.cast(this));
                    } else {
                        findViewById(viewId).setOnClickListener(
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
    private void adapterInject(Field field, int viewId) {
        try {
            ViewAdapter viewAdapter = field.getAnnotation(ViewAdapter.class);
            Class<?> adapter = viewAdapter.adapter();
            AdapterType type = viewAdapter.type();
            if (adapter != null && type != null) {
                // dispatch on the adapter type id
                switch (type.getId()) {
                    // Id 139815: any AbsListView gets the result of getBaseAdapter.
                    case 139815:
                        ((AbsListView) findViewById(viewId))
                                .setAdapter((ListAdapter) getBaseAdapter.invoke(this, new Object[]{}));
                        break;
                    // Id 139816: the view must be an ExpandableListView and gets the result of
                    // getBaseExpandableListAdapter.
                    case 139816:
                        ((ExpandableListView) findViewById(viewId))
                                .setAdapter((ExpandableListAdapter) getBaseExpandableListAdapter.invoke(
                                        this,
                                        new Object[]{}));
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
    /*
    * 循环向上转型, 获取对象的 DeclaredMethod
    * @param object : 子类对象
    * @param methodName : 父类中的方法名
    * @param parameterTypes : 父类中的方法参数类型
    * @return 父类中的方法对象
    */
    private Method getDeclaredMethod(Object object, String methodName, Class<?> ... parameterTypes) {

        Method method = null;

        for (Class<?> clazz = object.getClass();clazz != Object.class;clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return method;
    }
}
