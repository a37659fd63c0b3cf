/*
 * Device and window helpers. getDeviceModel removes the spaces from the model name.
 * setForceDarkAllowedWithLowVersion turns off forced dark mode on API 29 and later by calling the
 * decor view's setForceDarkAllowed(false) through invokeMethod, which turns type names into
 * classes before it looks up the method.
 */
package com.ralbetec.jalnoren.account.core.utils;

import android.os.Build;
import android.view.Window;

import java.lang.reflect.Method;

public class UIUtil {

    public static String getDeviceModel(){
        // For example, a model "Pixel 4 XL" becomes "Pixel4XL".
        return android.os.Build.MODEL.replace(" ","");
    }

    /**
     * 禁用android10暗黑模式
     * @param window
     */
    public static void setForceDarkAllowedWithLowVersion(Window window) {
        if (window == null) return;
        // setForceDarkAllowed exists only from API 29, so earlier versions return before the
        // reflective lookup.
        if (android.os.Build.VERSION.SDK_INT < 29) {
            return;
        }
        try {
            // "boolean" maps to the primitive type, which matches setForceDarkAllowed(boolean),
            // and invoke unboxes the boxed false.
            invokeMethod(window.getDecorView(), "setForceDarkAllowed", new String[]{"boolean"}, new Object[]{false});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射得到结果
     * @param object  调用的类
     * @param method  调用的函数名称
     * @param args1   调用的函数的参数类型，例如int
     * @param args2   调用的函数的参数值
     * @return        如果是void函数就返回null
     * @throws Exception
     */
    public  static Object invokeMethod(Object object, String method, String[] args1, Object[] args2)
            throws Exception {
        Class obj=object.getClass();
        Class[] args=new Class[args2.length];
        // If the type names are missing or their count differs from the values, the types are
        // taken from the values' runtime classes, so a boolean argument is looked up as Boolean
        // and a null value throws. args2 must not be null, because its length is read above.
        if(args1==null||args2==null||args1.length!=args2.length){
            for(int i=0;i<args2.length;i++){
                args[i]=args2[i].getClass();

            }
        }else{
            for(int i=0;i<args1.length;i++){
                if(args1[i].equals("int")){
                    args[i]= int.class;
                }else if(args1[i].equals("float")){
                    args[i]= float.class;
                }else if(args1[i].equals("long")){
                    args[i]= long.class;
                }else if(args1[i].equals("short")){
                    args[i]= short.class;
                }else if(args1[i].equals("boolean")){
                    args[i]= boolean.class;
                }else{
                    // Any other name must be a fully qualified class name, or Class.forName
                    // throws.
                    args[i]= Class.forName(args1[i]);
                }
            }
        }
        // getMethod finds only public methods, whether declared on the class or inherited.
        Method method1=obj.getMethod(method,args);
        return method1.invoke(object, args2);
    }
}
