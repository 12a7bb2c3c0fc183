/*
 * Bridges Unity purchase requests to the EgamePay SDK and reports each outcome back to Unity. pay
 * parses a numeric code, init_dat maps it to payParams, and start_pay passes them to EgamePay.pay
 * with the Activity stored by init, so init must run first. CALLBACK holds the single pending
 * purchase. It sends success or fail to the Unity object payTool via JavaMessage, then clears
 * itself so another purchase can start.
 */
package com.ixdevia.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class iap {
    /**
     * Purchase codes that pay parses from Unity's string; each one has a case in init_dat.
     */
    public final static int pay_gift = 1;

    public final static int pay_gift1 = 2;
    public final static int pay_up = 3;
    public final static int pay_milk = 4;
    public final static int pay_bomb = 5;
    public final static int pay_slow = 6;
    public final static int pay_tick = 7;
    public final static int pay_ice = 8;
    public final static int pay_relife = 9;


    String appId = "YOUR_APP_ID";
    String productId = "963";
    String money = "0.05";
    String cpTradeId = "1b934ec26f2818891bf95a714e5d9c5e424b89d5";
    String appName = "新丧尸星球";
    String company = "Example Studio Ltd.";
    String product = "demo商品";
    String developerServicePhone = "000-00000000";
    /**
     * Non-null only while a purchase is pending, from pay until onsuccess or onfail runs.
     */
    private callback CALLBACK = null;
    /**
     * Raw map sent to EgamePay.pay with toolsAlias and toolsDesc keys. Null means there is nothing
     * to sell, and start_pay then fails at once.
     */
    HashMap payParams = new HashMap();

    private UnityPlayer up;
    /**
     * Host Activity for EgamePay.pay; it stays null until init runs.
     */
    private Activity act;
    public iap(UnityPlayer up) {
        System.out.println("init iap");
        this.up = up;

    }

    public void init(Activity act){
        this.act = act;
    }

    /**
     * Shows an About dialog on act whose only button dismisses it.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage("  ");
        builder.setTitle("关于");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
private int pay_code;
    /**
     * Rebuilds payParams for each code; for example, code 4 gives toolsAlias 5129092 and its
     * description. pay_up yields null, so that purchase fails immediately. A code outside 1 to 9
     * matches no case and keeps whatever payParams the previous call left.
     */
    private void init_dat(int pay_id) {
        switch (pay_id){
            case pay_gift:
                payParams = null;
                payParams = new HashMap();
                payParams.put("toolsAlias", "5129090");
                payParams.put("toolsDesc", "疯狂奶牛X20，炸弹X20，冰块X20！");
                break;
            case pay_gift1:
                payParams = null;
                payParams = new HashMap();
                payParams.put("toolsAlias", "5129091");
                payParams.put("toolsDesc", "农场加5血，各种道具送三个！！");
                break;
            case pay_up:
                payParams = null;
                break;
            case pay_milk:
                payParams = null;
                payParams = new HashMap();
                payParams.put("toolsAlias", "5129092");
                payParams.put("toolsDesc", "疯狂奶牛X5");
                break;
            case pay_bomb:
                payParams = null;
                payParams = new HashMap();
                payParams.put("toolsAlias", "5129093");
                payParams.put("toolsDesc", "炸弹X5");
                break;
            case pay_slow:
                payParams = null;
                payParams = new HashMap();
                payParams.put("toolsAlias", "5129094");
                payParams.put("toolsDesc", "减速剂X5");
                break;
            case pay_tick:
                payParams = null;
                payParams = new HashMap();
                payParams.put("toolsAlias", "5129095");
                payParams.put("toolsDesc", "尖刺X5");
                break;
            case pay_ice:
                payParams = null;
                payParams = new HashMap();
                payParams.put("toolsAlias", "5129096");
                payParams.put("toolsDesc", "冰块X5");
                break;
            case pay_relife:
                payParams = null;
                payParams = new HashMap();
                payParams.put("toolsAlias", "5129097");
                payParams.put("toolsDesc", "农场满血复活！");
                break;
        }
    }
    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric code. payParams is rebuilt on
     * every call, but the SDK is reached only when no purchase is pending; otherwise nothing is
     * started and nothing is reported to Unity.
     */
    public void pay(String code,Activity act){
        pay_code = Integer.parseInt(code);
        init_dat(pay_code);
        if(CALLBACK ==null){
            CALLBACK = new callback() {
                @Override
                public void onsuccess() {
                    System.out.println("pay success back");
                    up.UnitySendMessage("payTool", "JavaMessage", "success");
                    // Clearing the callback ends this purchase, so the next pay call can proceed.
                    CALLBACK = null;
                }

                @Override
                public void onfail() {
                    System.out.println("pay fail back");
                    up.UnitySendMessage("payTool", "JavaMessage", "fail");
                    CALLBACK = null;
                }
            };
            System.out.println("init_finish");
            // Called only after CALLBACK is assigned, so the direct onfail in start_pay cannot hit
            // null.
            start_pay();
        }
    }

    private void start_pay(){
        if(payParams==null){
            CALLBACK.onfail();
        }else {
                // A cancel is reported to Unity as fail, just like an SDK error. The null checks
                // ignore any report arriving after the callback has cleared itself.
                EgamePay.pay(act, payParams, new EgamePayListener() {
                    public void paySuccess(Map params) {
                        if (CALLBACK!=null){
                            CALLBACK.onsuccess();
                        }
                    }

                    public void payFailed(Map params, int errorInt) {
                        if (CALLBACK!=null){
                            CALLBACK.onfail();
                        }
                    }

                    public void payCancel(Map params) {
                        if (CALLBACK!=null){
                            CALLBACK.onfail();
                        }
                    }
                });
            }
    }

    /**
     * Lets outside code finish the pending purchase with success or fail; does nothing when no
     * purchase is pending.
     */
    public void pay_success(){
        if(CALLBACK!=null){
            CALLBACK.onsuccess();
        }
    }
    public void pay_fail(){
        if(CALLBACK!=null){
            CALLBACK.onfail();
        }
    }
    public void finish() {


    }
}
