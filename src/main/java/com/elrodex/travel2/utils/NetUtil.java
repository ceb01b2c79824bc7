/*
 * Sends requests to the app's server and turns the replies into model objects. Every call builds a
 * fresh TaskUtil with a map holding "body", the cached JSON of the shared AppData body, and
 * usually "param", a JSON string, then attaches an anonymous OnTaskListener and runs the task
 * against an endpoint path. Each listener calls super.onAfter first, then reads the listener's
 * rtcode and, when it is 200, parses the reply with org.json and Gson before handing the result to
 * a CallBack or CallBackT. Login, server login and register store the returned account through
 * saveData, which rewrites the shared user id and re-serializes body; invokeLogout clears them the
 * same way.
 */
package com.elrodex.travel2.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.Account;
import com.elrodex.travel.model.AddressDto;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.Shoucang_1Model;
import com.elrodex.travel.model.SpecialDto;
import com.elrodex.travel.model.StoreDto;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.entity.Area;
import com.elrodex.travel2.entity.CoverDto;
import com.elrodex.travel2.entity.GoodDto;
import com.elrodex.travel2.entity.Goods;
import com.elrodex.travel2.entity.OrderDatas;
import com.elrodex.travel2.entity.PayParam;
import com.elrodex.travel2.entity.SpotDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {
    /**
     * Activity handed to every OnTaskListener; its application is cast to PadApplication to reach
     * the shared AppData, so any other Application type fails with ClassCastException.
     */
    private final Activity context;
    /**
     * JSON text of AppData's body as of the last setBody; each request copies the current string
     * into its own map, so a later setBody does not change requests already started. It stays null
     * if the AppData body was null at construction.
     */
    private String body;

    /**
     * Serializes the body at once so the first request already carries the current user id.
     */
    public NetUtil(Activity context) {
        this.context = context;
        setBody(context);
    }

    /**
     * Shortest form: failures stay hidden (enabledFailure false) and the listener gets the flags
     * false and true, the defaults the next overload supplies.
     */
    public void invokeIntf(String intf, String param, CallBack<String> callBack) {
        invokeIntf(intf, param, false, callBack);
    }
    public void invokeIntf(String intf, String param, boolean enabledFailure, CallBack<String> callBack) {
        invokeIntf(intf, param, enabledFailure, new Boolean[]{false, true}, callBack);
    }
    /**
     * Caller picks the two listener flags while failures stay hidden.
     */
    public void invokeIntf(String intf, String param, Boolean[] flags, CallBack<String> callBack) {
        invokeIntf(intf, param, false, flags, callBack);
    }
    /**
     * Sends param unchanged to the caller-chosen endpoint and passes back the raw reply text.
     * flags needs at least two non-null entries, because flags[0] and flags[1] are unboxed into
     * the OnTaskListener constructor; a shorter array or a null entry throws before the task
     * starts. callBack may be null.
     */
    public void invokeIntf(String intf, String param, boolean enabledFailure, Boolean[] flags, CallBack<String> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param);

        // The anonymous subclass reads the enclosing callBack and enabledFailure when the reply
        // arrives.
        task.setOnNetListener(new OnTaskListener(context, flags[0], flags[1]) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                // The callback fires for code 200, or for any code when enabledFailure is true;
                // otherwise nothing is called, so with the default false a caller gets no sign of
                // a failed request. Example: rtcode 500 with enabledFailure false skips the
                // callback, while the same reply with true passes the raw text on.
                if (callBack != null && (enabledFailure || 200 == this.rtcode)) {
                    callBack.onAfter(rt);
                }
            }
        });
        task.execute(intf, map);
    }


    /**
     * Same overload chain as the CallBack versions, for a callback that also hears about failure.
     */
    public void invokeIntf(String intf, String param, CallBackT<String> callBack) {
        invokeIntf(intf, param, false, callBack);
    }
    public void invokeIntf(String intf, String param, boolean enabledFailure, CallBackT<String> callBack) {
        invokeIntf(intf, param, enabledFailure, new Boolean[]{false, true}, callBack);
    }
    public void invokeIntf(String intf, String param, Boolean[] flags, CallBackT<String> callBack) {
        invokeIntf(intf, param, false, flags, callBack);
    }
    /**
     * Mirrors the CallBack form above with the same flag rules, but reports every response to
     * callBack when it is not null.
     */
    public void invokeIntf(String intf, String param, boolean enabledFailure, Boolean[] flags, CallBackT<String> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param);

        task.setOnNetListener(new OnTaskListener(context, flags[0], flags[1]) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                // Exactly one of success and failure runs. Because enabledFailure is tested first,
                // passing true routes even a non-200 reply to success with its raw text, so
                // failure is then never called; with false, rtcode 404 lands in failure.
                if (callBack != null && (enabledFailure || 200 == this.rtcode)) {
                    callBack.success(rt);
                } else if (callBack != null) {
                    callBack.failure();
                }
            }
        });
        task.execute(intf, map);
    }

    /**
     * Posts {"position": position} to the given endpoint using the single-argument listener
     * constructor, and passes the raw reply on only for code 200; other codes produce no callback.
     */
    public void invokeSpecial(String intf, int position, CallBack<String> callBack) {
        JSONObject param = new JSONObject();
        // A failed put is swallowed here and in the methods below; the request is still sent with
        // whatever keys param already holds.
        try {
            param.put("position", position);
        } catch (JSONException e) {
        }

        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                if (200 == this.rtcode && callBack != null) {
                    callBack.onAfter(rt);
                }
            }
        });
        task.execute(intf, map);
    }

    /**
     * Maps the whole reply text, not a "result" member, onto Goods, and calls back only for code
     * 200, so other codes leave the caller without an answer.
     */
    public void invokeGoods(String goodsId, @NonNull CallBack<Goods> callBack) {
        JSONObject param = new JSONObject();
        try {
            param.put("goodsId", goodsId);
        } catch (JSONException e) {
        }

        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                if (200 == this.rtcode) {
                    final Gson gson = new Gson();
                    Goods goods = gson.fromJson(rt, Goods.class);
                    callBack.onAfter(goods);
                }
            }
        });
        task.execute("taotao/F30054", map);
    }

    /**
     * Searches from offset 0 for 5 entries of the given type and keyword; the reply's result.datas
     * array becomes Shoucang_1Model items.
     */
    public void invokeSearch(String type, String keyword, @NonNull CallBack<List<Shoucang_1Model>> callBack) {
        JSONObject param = new JSONObject();
        try {
            param.put("keyword", keyword);
            param.put("offset", 0);
            param.put("orderNum", 5);
            param.put("type", type);
        } catch (JSONException e) {
        }

        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                List<Shoucang_1Model> lst = new ArrayList<Shoucang_1Model>();
                // Any exception while parsing, including an array element that fails the cast to
                // JSONObject, ends the loop silently; the callback then gets the items read before
                // the failure, or an empty list, never null.
                try {
                    if (200 == this.rtcode) {
                        Gson gson = new Gson();
                        JSONArray datas = new JSONObject(rt).getJSONObject("result").getJSONArray("datas");
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = (JSONObject) datas.get(i);
                            Shoucang_1Model found = gson.fromJson(item.toString(), Shoucang_1Model.class);
                            lst.add(found);
                        }
                    }
                } catch (Exception e) {
                }
                if (callBack != null) {
                    callBack.onAfter(lst);
                }
            }
        });
        task.execute("kankan/F10019", map);
    }

    /**
     * Asks kankan/F10018 for 5 SpecialDto entries of the given type, sending page unchanged as
     * "offset" (page 2 sends "offset":2); the list stays empty unless the code is 200 and
     * result.datas parses.
     */
    public void invokeSpecialByType(int type, int page, @NonNull CallBack<List<SpecialDto>> callBack) {
        TaskUtil task = new TaskUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("offset", page);
            param.put("orderNum", 5);
            param.put("type", type);
        } catch (JSONException e) {
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                List<SpecialDto> lst = new ArrayList<SpecialDto>();
                try {
                    if (200 == this.rtcode) {
                        JSONArray arrs = new JSONObject(rt).getJSONObject("result")
                                .getJSONArray("datas");
                        Gson gson = new Gson();
                        for (int i = 0; i < arrs.length(); i++) {
                            // Each array element is turned back into JSON text with toString so
                            // Gson can map it.
                            SpecialDto sp = gson.fromJson(arrs.get(i).toString(), SpecialDto.class);
                            lst.add(sp);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike invokeSearch there is no null check here, so callBack must not be null.
                callBack.onAfter(lst);
            }
        });
        task.execute("kankan/F10018", map);
    }

    /**
     * Clears the account in the shared AppData and this instance's body. Other NetUtil instances keep
     * their serialized userid until setBody runs on them.
     */
    public void invokeLogout() {
        final AppData data = ((PadApplication) context.getApplication()).getAppData();
        data.setAccount(null);
        // The user id is blanked rather than the body being dropped, because setBody skips
        // serialization when the body is null and this instance would then keep sending the old
        // id.
        data.getBody().setUserid("");
        setBody(context);
    }

    /**
     * Posts the caller's param to wode/F50065. On code 200 the "result" object becomes an Account,
     * which saveData stores in AppData and writes into this instance's body; the callback always
     * runs, with null for any other code or a JSON error.
     */
    public void invokeLogin(String param, @NonNull CallBack<Account> callBack) {
        TaskUtil task = new TaskUtil();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param);

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                Account account = null;
                try {
                    if (200 == this.rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        account = new Gson().fromJson(obj.toString(), Account.class);
                        // saveData runs before the callback, so requests the callback starts
                        // through this NetUtil already carry the new user id.
                        saveData(NetUtil.this.context, account);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onAfter(account);
            }
        });
        task.execute("wode/F50065", map);
    }

    /**
     * Same flow as invokeLogin against wode/F50067, except JSON errors are dropped without a stack
     * trace.
     */
    public void invokeServerLogin(String param, @NonNull CallBack<Account> callBack) {
        TaskUtil task = new TaskUtil();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param);

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                Account account = null;
                try {
                    if (200 == this.rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        account = new Gson().fromJson(obj.toString(), Account.class);
                        saveData(NetUtil.this.context, account);
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(account);
            }
        });
        task.execute("wode/F50067", map);
    }

    /**
     * Registration follows the same flow against wode/F50066: a 200 reply stores the new account
     * before the callback receives it.
     */
    public void invokeRegister(String param, @NonNull CallBack<Account> callBack) {
        TaskUtil task = new TaskUtil();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param);

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                Account account = null;
                try {
                    if (200 == this.rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        account = new Gson().fromJson(obj.toString(), Account.class);
                        saveData(NetUtil.this.context, account);
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(account);
            }
        });
        task.execute("wode/F50066", map);
    }


    /**
     * Reads the top-level "result" array of taotao/F30072 into GoodCartDto items for one goodsId;
     * the list is empty for other codes and holds the items parsed before any JSON error.
     */
    public void invokeOthers(String goodsId, @NonNull CallBack<List<GoodCartDto>> callBack) {
        TaskUtil task = new TaskUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("goodsId", goodsId);
        } catch (JSONException e) {
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                List<GoodCartDto> lst = new ArrayList<GoodCartDto>();
                try {
                    if (200 == this.rtcode) {
                        JSONArray arr = new JSONObject(rt).getJSONArray("result");
                        Gson gson = new Gson();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject item = (JSONObject) arr.get(i);
                            GoodCartDto goodcar = gson.fromJson(item.toString(), GoodCartDto.class);
                            lst.add(goodcar);
                        }
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(lst);
            }
        });
        task.execute("taotao/F30072", map);
    }

    /**
     * Same parsing as invokeOthers, sent to taotao/F30071 instead.
     */
    public void invokeAssociatedGoods(String goodsId, @NonNull CallBack<List<GoodCartDto>> callBack) {
        TaskUtil task = new TaskUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("goodsId", goodsId);
        } catch (JSONException e) {
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                List<GoodCartDto> lst = new ArrayList<GoodCartDto>();
                try {
                    if (200 == this.rtcode) {
                        JSONArray arr = new JSONObject(rt).getJSONArray("result");
                        Gson gson = new Gson();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject item = (JSONObject) arr.get(i);
                            GoodCartDto goodcar = gson.fromJson(item.toString(), GoodCartDto.class);
                            lst.add(goodcar);
                        }
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(lst);
            }
        });
        task.execute("taotao/F30071", map);
    }

    /**
     * Fetches one store by id; the "result" object becomes StoreDto, and the callback gets null
     * when the code is not 200 or the JSON is malformed.
     */
    public void invokeStore(String storeId, @NonNull CallBack<StoreDto> callBack) {
        TaskUtil task = new TaskUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("storeId", storeId);
        } catch (JSONException e) {
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                StoreDto store = null;
                try {
                    if (200 == this.rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        Gson gson = new Gson();
                        store = gson.fromJson(obj.toString(), StoreDto.class);
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(store);
            }
        });
        task.execute("taotao/F30031", map);
    }

    /**
     * Pages through orders 10 at a time starting at offset; the listener flags are false and true.
     */
    public void invokeOrderGoods(int offset, final int order_status, @NonNull CallBack<List<OrderDto>> callBack) {
        TaskUtil task = new TaskUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("offset", offset);
            param.put("orderNum", 10);
            // Status 3 is sent to the server as 2, and only status 2 switches the endpoint, so the
            // two differ by endpoint alone: 2 asks wode/F50034 for status 2, 3 asks wode/F50033
            // for status 2, and any other value such as 1 goes to wode/F50033 unchanged.
            param.put("status", order_status == 3 ? 2 : order_status);
        } catch (JSONException e) {
        }
        String intf = "wode/F50033";
        switch (order_status) {
            case 2:
                intf = "wode/F50034";
                break;
            default:
                break;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context, false, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                List<OrderDto> lst = new ArrayList<OrderDto>();
                try {
                    if (200 == this.rtcode) {
                        // The "result" object is an OrderDatas wrapper whose datas list is copied
                        // into the callback's list, which stays empty for other codes or bad JSON.
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        OrderDatas ds = new Gson().fromJson(obj.toString(), OrderDatas.class);
                        lst.addAll(ds.getDatas());
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(lst);
            }
        });
        task.execute(intf, map);
    }

    /**
     * Looks up one area by citycode at sys/F90095 and returns the "result" object as Area, or
     * null.
     */
    public void invokeArea(String citycode, @NonNull CallBack<Area> callBack) {
        TaskUtil task = new TaskUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("citycode", citycode);
        } catch (JSONException e) {
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                Area area = null;
                try {
                    if (200 == this.rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        Gson gson = new Gson();
                        area = gson.fromJson(obj.toString(), Area.class);
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(area);
            }
        });
        task.execute("sys/F90095", map);
    }

    /**
     * Same lookup by telname at sys/F90096, but its listener gets the flags true and false where
     * invokeArea passes true and true.
     */
    public void invokeAreaByName(String telname, @NonNull CallBack<Area> callBack) {
        TaskUtil task = new TaskUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("telname", telname);
        } catch (JSONException e) {
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param.toString());

        task.setOnNetListener(new OnTaskListener(context, true, false) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                Area area = null;
                try {
                    if (200 == this.rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        Gson gson = new Gson();
                        area = gson.fromJson(obj.toString(), Area.class);
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(area);
            }
        });
        task.execute("sys/F90096", map);
    }

    /**
     * Sends only the body, with no "param" key, and turns the "result" array from sys/F90094 into
     * an ArrayList of Area, empty when the code is not 200.
     */
    public void invokeArea(@NonNull CallBack<ArrayList<Area>> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                ArrayList<Area> areas = new ArrayList<Area>();
                try {
                    if (200 == this.rtcode) {
                        JSONArray arr = new JSONObject(rt).getJSONArray("result");
                        Gson gson = new Gson();
                        for (int i = 0; i < arr.length(); i++) {
                            String str = arr.getJSONObject(i).toString();
                            Area area = gson.fromJson(str, Area.class);
                            areas.add(area);
                        }
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(areas);
            }
        });
        task.execute("sys/F90094", map);
    }


    /**
     * The caller supplies param as ready JSON text. The "result" array of guangguang/F20021
     * becomes CoverDto items; JSON errors are printed and the callback still gets the items parsed
     * so far.
     */
    public void invokeSpotBanner(final String param, @NonNull CallBack<List<CoverDto>> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param);

        task.setOnNetListener(new OnTaskListener(context, false, false) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                List<CoverDto> lst = new ArrayList<>();
                try {
                    if (200 == this.rtcode) {
                        JSONArray array = new JSONObject(rt).getJSONArray("result");
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            CoverDto cover = gson.fromJson(obj.toString(), CoverDto.class);
                            lst.add(cover);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onAfter(lst);
            }
        });
        task.execute("guangguang/F20021", map);
    }

    /**
     * Same shape as invokeSpotBanner, reading SpotDto items from guangguang/F20022.
     */
    public void invokeSpot(final String param, @NonNull CallBack<List<SpotDto>> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param);

        task.setOnNetListener(new OnTaskListener(context, false, false) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                List<SpotDto> lst = new ArrayList<>();
                try {
                    if (200 == this.rtcode) {
                        JSONArray array = new JSONObject(rt).getJSONArray("result");
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            SpotDto spot = gson.fromJson(obj.toString(), SpotDto.class);
                            lst.add(spot);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onAfter(lst);
            }
        });
        task.execute("guangguang/F20022", map);
    }

    /**
     * Same shape again, reading GoodDto items from guangguang/F20023.
     */
    public void invokeFeature(final String param, @NonNull CallBack<List<GoodDto>> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);
        map.put("param", param);

        task.setOnNetListener(new OnTaskListener(context, false, false) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                List<GoodDto> lst = new ArrayList<>();
                try {
                    if (200 == this.rtcode) {
                        JSONArray array = new JSONObject(rt).getJSONArray("result");
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            GoodDto good = gson.fromJson(obj.toString(), GoodDto.class);
                            lst.add(good);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onAfter(lst);
            }
        });
        task.execute("guangguang/F20023", map);
    }

    /**
     * Sends only the body to taotao/F30052 and maps the "result" object to AddressDto, delivering
     * null for other codes or bad JSON.
     */
    public void invokeAddrs(@NonNull CallBack<AddressDto> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("body", body);

        task.setOnNetListener(new OnTaskListener(context, false, false) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                AddressDto addr = null;
                try {
                    if (200 == this.rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        Gson gson = new Gson();
                        addr = gson.fromJson(obj.toString(), AddressDto.class);
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(addr);
            }
        });
        task.execute("taotao/F30052", map);
    }

    /**
     * Posts the caller's param to taotao/F30034 and maps "result" to PayParam; null reaches the
     * callback on any other code or a JSON error. The order of the two puts has no effect on a
     * HashMap.
     */
    public void invokePayOrder(String param, @NonNull CallBack<PayParam> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("param", param);
        map.put("body", body);

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                PayParam pp = null;
                try {
                    // Unqualified rtcode names the same listener field the other methods read
                    // through this.
                    if (200 == rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        Gson gson = new Gson();
                        pp = gson.fromJson(obj.toString(), PayParam.class);
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(pp);
            }
        });
        task.execute("taotao/F30034", map);
    }

    /**
     * Same as invokePayOrder but against taotao/F30035.
     */
    public void invokePay(String param, @NonNull CallBack<PayParam> callBack) {
        TaskUtil task = new TaskUtil();
        Map<String, String> map = new HashMap<String, String>();
        map.put("param", param);
        map.put("body", body);

        task.setOnNetListener(new OnTaskListener(context, true, true) {
            @Override
            public void onAfter(String rt) {
                super.onAfter(rt);
                PayParam pp = null;
                try {
                    if (200 == rtcode) {
                        JSONObject obj = new JSONObject(rt).getJSONObject("result");
                        Gson gson = new Gson();
                        pp = gson.fromJson(obj.toString(), PayParam.class);
                    }
                } catch (JSONException e) {
                }
                callBack.onAfter(pp);
            }
        });
        task.execute("taotao/F30035", map);
    }

    /**
     * Does nothing for a null account. Otherwise it stores the account and its user id in the
     * application's shared AppData, then re-serializes this instance's body; other NetUtil
     * instances keep their old body until their own setBody runs.
     */
    public void saveData(Activity activity, Account account) {
        if (account != null) {
            final AppData data = ((PadApplication) activity.getApplication()).getAppData();
            data.setAccount(account);
            // Writing the id into the shared body object before setBody is what carries it into
            // the serialized string.
            data.getBody().setUserid(account.getUserid());
            setBody(activity);
        }
    }

    /**
     * Serializes the application's shared AppData body into body with Gson. When that body is null
     * the field keeps its previous value, which is still null on the first call from the
     * constructor.
     */
    public void setBody(Activity activity) {
        final AppData data = ((PadApplication) activity.getApplication()).getAppData();
        if (data.getBody() != null) {
            Gson gson = new Gson();
            body = gson.toJson(data.getBody());
        }
    }

    /**
     * Receives only the parsed result: the list and object fetchers pass null or an empty list on
     * failure, while invokeIntf, invokeSpecial and invokeGoods simply skip the call.
     */
    public interface CallBack<T> {
        void onAfter(T result);
    }

    /**
     * Lets invokeIntf report a rejected reply through failure, which carries no details.
     */
    public interface CallBackT<T> {
        void success(T result);
        void failure();
    }
}
