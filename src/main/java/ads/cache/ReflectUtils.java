/*
 * Wraps Java reflection so that class and method lookups, field collection, generic type
 * resolution, reflective calls and instantiation return null or false on failure instead of
 * throwing. Each failure path passes a short message with the name or exception type to fe.I.
 * Class lookups use Class.forName, and isClassAvailable also tries the system class loader.
 * getCollectionElementType builds on getGenericArgType, and getAllFields walks the superclass
 * chain.
 */
package ads.cache;

import android.text.TextUtils;

import com.huawei.hms.ads.fe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class ReflectUtils {
    public static boolean isClassAvailable(String clazz) {
        // Tries Class.forName first and consults the system class loader only when that fails, so
        // a class visible to either loader counts as available.
        return classExists(clazz) || isLoadableBySystem(clazz);
    }

    public static boolean classExists(String clazz) {
        if (TextUtils.isEmpty(clazz)) {
            return false;
        }
        try {
            Class.forName(clazz);
            return true;
        } catch (ClassNotFoundException e) {
            fe.I("ReflectAPI", "class not found for %s", clazz);
        }
        return false;
    }

    public static Class loadClass(String classPath) {
        try {
            return Class.forName(classPath);
        } catch (ClassNotFoundException e) {
            fe.I("ReflectAPI", "classNoFound %s", classPath);
        }
        return null;
    }

    public static Class getCollectionElementType(Field field) {
        if (field == null) {
            fe.I("ReflectAPI", "null field");
            return null;
        }
        int genericPos;
        // For a Map the value type is wanted, hence index 1: a field declared as Map<String, Foo>
        // yields Foo, while List<Foo> yields Foo from index 0. Any other field type, such as a
        // Set, gives null.
        if (Map.class.isAssignableFrom(field.getType())) {
            genericPos = 1;
        } else if (List.class.isAssignableFrom(field.getType())) {
            genericPos = 0;
        } else {
            return null;
        }
        return getGenericArgType(field, genericPos);
    }

    public static Class getGenericArgType(Field field, int argIndex) {
        if (field == null) {
            fe.I("ReflectAPI", "null field");
            return null;
        }
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] argTypes = ((ParameterizedType) type).getActualTypeArguments();
        if (argTypes == null || argTypes.length <= argIndex) {
            return null;
        }
        try {
            // Plain class arguments are returned directly; only other Type kinds fall through to
            // the string parsing below.
            if (argTypes[argIndex] instanceof Class) {
                return (Class) argTypes[argIndex];
            }
            String classStr = argTypes[argIndex].toString();
            int startIndex = classStr.indexOf("class ");
            if (startIndex < 0) {
                startIndex = 0;
            }
            // Cutting at the first '<' drops nested arguments, so an argument written as List<Bar>
            // resolves to the raw List class.
            int endIndex = classStr.indexOf("<");
            if (endIndex < 0) {
                endIndex = classStr.length();
            }
            classStr = classStr.substring(startIndex, endIndex);
            return Class.forName(classStr);
        } catch (ClassNotFoundException e) {
            fe.I("ReflectAPI", "getType " + e.getClass().getSimpleName());
        } catch (Exception e) {
            fe.I("ReflectAPI", "getType " + e.getClass().getSimpleName());
        }
        return null;
    }

    public static Field setFieldAccessible(Field field, boolean accessible) {
        if (field == null) {
            fe.I("ReflectAPI", "null clazz");
            return null;
        }
        field.setAccessible(accessible);
        return field;
    }

    public static Object invokeMethod(Object target, Class clazz,
                               String methodName, Class<?>[] argsClass, Object[] invokeArgs) {
        if (clazz == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            // getMethod finds only public methods, including inherited ones. Any failure,
            // including an exception thrown inside the invoked method, ends in a null return,
            // which callers cannot tell apart from a method that returned null or void.
            Method method = clazz.getMethod(methodName, argsClass);
            method.setAccessible(true);
            return method.invoke(target, invokeArgs);
        } catch (NoSuchMethodException e) {
            fe.I("ReflectAPI", "invokeMethod " + e.getClass().getSimpleName());
        } catch (Throwable e) {
            fe.I("ReflectAPI", "invokeMethod " + e.getClass().getSimpleName());
        }
        return null;
    }

    public static boolean isMethodAvailable(String clazz, String methodName, Class<?>[] paramCls) {
        if (TextUtils.isEmpty(clazz) || TextUtils.isEmpty(methodName)) {
            return false;
        }
        try {
            Class<?> targetClazz = Class.forName(clazz);
            // Unlike getMethod in invokeMethod, getDeclaredMethod matches methods of any
            // visibility but only those declared by this class itself, so an inherited method
            // reports false.
            targetClazz.getDeclaredMethod(methodName, paramCls);
            return true;
        } catch (ClassNotFoundException e) {
            fe.I("ReflectAPI", "class not found for %s", clazz);
        } catch (NoSuchMethodException e) {
            fe.I("ReflectAPI", "method not found for %s", methodName);
        } catch (Throwable e) {
            fe.I("ReflectAPI", "isMethodAvailable %s", e.getClass().getSimpleName());
        }
        return false;
    }

    public static Field[] getAllFields(Class cls) {
        if (cls == null) {
            fe.I("ReflectAPI", "null clazz");
            return null;
        }
        // Recursion stops at Object, whose fields are never included.
        if (cls == Object.class) {
            return null;
        }
        Field[] superFields = null;
        if (cls.getSuperclass() != null) {
            superFields = getAllFields(cls.getSuperclass());
        }
        Field[] fields = cls.getDeclaredFields();
        // Superclass fields come first: if B extends A, A declares a and B declares b, the result
        // is [a, b]. When no superclass contributes fields, the declared array is returned as is.
        if (superFields != null && superFields.length > 0) {
            Field[] temp = new Field[superFields.length + fields.length];
            System.arraycopy(superFields, 0, temp, 0, superFields.length);
            System.arraycopy(fields, 0, temp, superFields.length, fields.length);
            return temp;
        } else {
            return fields;
        }
    }

    public static Object newInstance(String clazz) {
        try {
            // Needs an accessible no-argument constructor; any failure to find or call it returns
            // null.
            return Class.forName(clazz).newInstance();
        } catch (ClassNotFoundException e) {
            fe.I("ReflectAPI", "createInstance " + e.getClass().getSimpleName());
        } catch (Exception e) {
            fe.I("ReflectAPI", "createInstance " + e.getClass().getSimpleName());
        }
        return null;
    }

    public static boolean isLoadableBySystem(String clazz) {
        if (TextUtils.isEmpty(clazz)) {
            return false;
        }
        ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
        try {
            // Looks the name up through the system class loader only, which may not see classes
            // that Class.forName finds through the caller's loader.
            if (systemLoader.loadClass(clazz) != null) {
                return true;
            }
        } catch (Throwable ex) {
            fe.I("ReflectAPI", "class not found for %s", clazz);
        }
        return false;
    }
}
