/*
 * Keeps a registry, keyed by signal name, of the listeners attached to one AnyObject, so a caller
 * can later disconnect by name and listener instead of holding connection handles. Each connect
 * overload wraps the listener in a SignalInfo subclass, records it under the name, and has that
 * SignalInfo open its own connection. Incoming signals are handed to QiThreadPool, deserialized
 * with the shared QiSerializer and delivered by reflection to a listener method. The two
 * SignalInfo variants differ only in how that method is found: from a given interface, or by name
 * and argument count on the listener's own class hierarchy.
 */
package com.telverel.qi.sdk.core;

import android.util.ArrayMap;
import android.util.Log;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Consumer;
import com.telverel.qi.Future;
import com.telverel.qi.QiSignalConnection;
import com.telverel.qi.QiSignalListener;
import com.telverel.qi.serialization.QiSerializer;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class that helps in managing signals with an AnyObject.
 * It allows to disconnect a listener from a signal based on the signal name and listener,
 * rather than forcing to keep the signal connection manually.
 */
public class SignalManager {

    private static final String TAG = "SignalManager";

    // Use a lock so that concurrent updates do not produce inconsistent state in the map, and
    // therefore issues in the currently registered connections.
    private final Object connectionLock = new Object();
    /**
     * Maps each signal name to the listeners registered under it, in registration order. ArrayMap
     * is not synchronized, so every access goes through connectionLock. Names whose lists have
     * been emptied stay in the map as keys with empty lists.
     */
    private final Map<String, CopyOnWriteArrayList<SignalInfo>> signals = new ArrayMap<>();
    private QiSerializer qiSerializer;
    private AnyObject anyObject;

    public SignalManager(QiSerializer qiSerializer, AnyObject anyObject) {
        this.qiSerializer = qiSerializer;
        this.anyObject = anyObject;
    }

    /**
     * Delivers each signal to the public method named methodName on interfaceClass. The method is
     * looked up once here, and an interface with no public methods throws IllegalStateException
     * before anything is registered.
     */
    public Future<Void> connect(String name,
                                Class interfaceClass,
                                Object listener,
                                String methodName) {
        return connect(name, new SimpleSignalInfo(qiSerializer, interfaceClass, listener, methodName));
    }

    /**
     * With no method name, the first entry of interfaceClass.getMethods() is used, so the
     * interface should declare exactly one method because that array has no guaranteed order.
     */
    public Future<Void> connect(String name,
                                Class interfaceClass,
                                Object listener) {
        return connect(name, new SimpleSignalInfo(qiSerializer, interfaceClass, listener));
    }

    /**
     * Looks up the target method on every signal, by name and argument count, across the
     * listener's class, its superclasses and its interfaces.
     */
    public Future<Void> connect(String name,
                                Object listener,
                                String methodName) {
        return connect(name, new CompatSignalInfo(qiSerializer, listener, methodName));
    }

    /**
     * Holds the manager lock across both the registration and the SignalInfo's own connect, so the
     * manager lock is always taken before a SignalInfo lock. Registering the same listener twice
     * adds two entries and opens two connections.
     */
    private Future<Void> connect(String name, SignalInfo info) {
        synchronized (connectionLock) {
            CopyOnWriteArrayList<SignalInfo> signalInfos = signals.get(name);
            if (signalInfos == null) {
                signalInfos = new CopyOnWriteArrayList<>();
                signals.put(name, signalInfos);
            }
            signalInfos.add(info);
            return info.connect(anyObject, name);
        }
    }

    /**
     * Matches the listener by identity, not by equals. With duplicate registrations only the
     * earliest entry is removed and disconnected. An unknown name or listener returns
     * Future.of(null).
     */
    public Future<Void> disconnect(String name, Object listener) {
        synchronized (connectionLock) {
            List<SignalInfo> signalInfos = signals.get(name);
            if(signalInfos != null) {
                SignalInfo info = from(signalInfos, listener);

                if (info != null) {
                    signalInfos.remove(info);
                    return info.disconnect();
                }
            }
            return Future.of(null);
        }
    }

    /**
     * Disconnects every listener under the name and empties its list. The returned future
     * completes through Future.waitAll over all the individual disconnect futures.
     */
    public Future<Void> disconnect(String name) {
        synchronized (connectionLock) {
            List<SignalInfo> signalInfos = signals.get(name);
            if (signalInfos == null) {
                return Future.of(null);
            }
            List<Future<Void>> disconnectFutures = new ArrayList<>();
            for (SignalInfo signalInfo : signalInfos) {
                Future<Void> disconnectFuture = signalInfo.disconnect();
                disconnectFutures.add(disconnectFuture);
            }
            signalInfos.clear();
            // Wait on all disconnect futures to be completed, returning the compound future.
            return Future.waitAll(disconnectFutures.toArray(new Future[signalInfos.size()]));
        }
    }

    /**
     * Does a linear identity search and returns the first SignalInfo wrapping this exact listener
     * object, or null if there is none.
     */
    private SignalInfo from(List<SignalInfo> signalInfos, Object listener) {
        for (SignalInfo signalInfo : signalInfos) {
            if (signalInfo.listener == listener) {
                return signalInfo;
            }
        }
        return null;
    }

    /**
     * Resolves the target method at delivery time, so overloads are told apart only by parameter
     * count, and the first match in search order wins.
     */
    private static class CompatSignalInfo extends SignalInfo {
        private final String methodName;

        CompatSignalInfo(QiSerializer qiSerializer, Object listener, String methodName) {
            super(qiSerializer, listener);
            this.methodName = methodName;
        }

        @Override
        void notifySignal(Object[] args) {
            Class objectClass = listener.getClass();

            Method method = null;
            List<Method> methods = new ArrayList<>();
            // The collected list holds the class's declared methods, including non-public ones,
            // before those of its superclass chain and then its interfaces. As a result, a method
            // declared in the listener's class is matched before a same-named method of a
            // supertype.
            getMethods(objectClass, methods);
            for (Method m : methods) {
                if ( m.getName().equals(methodName)&& m.getParameterTypes().length == args.length) {
                    method = m;
                    break;
                }
            }

            // No method with this name takes exactly args.length parameters, so the signal is
            // dropped with a warning.
            if (method == null) {
               Log.w(TAG, String.format("Method %s with %d parameters not found", methodName, args.length));
                return;
            }

            invoke(method, args);
        }

        /**
         * Walks the hierarchy depth-first. An interface reachable along several paths adds its
         * methods more than once, which has no effect because only the first match is used.
         */
        private void getMethods(Class objectClass, List<Method> methods) {
            methods.addAll(Arrays.asList(objectClass.getDeclaredMethods()));
            Class superclass = objectClass.getSuperclass();
            Class[] interfaces = objectClass.getInterfaces();
            if(superclass != null){
                getMethods(superclass, methods);
            }
            for (Class interf : interfaces) {
                getMethods(interf, methods);
            }
        }
    }

    private static class SimpleSignalInfo extends SignalInfo {
        private final Class interfaceClass;
        private final String methodName;
        private final Method method;

        SimpleSignalInfo(QiSerializer qiSerializer, Class interfaceClass, Object listener, String methodName) {
            super(qiSerializer, listener);
            this.interfaceClass = interfaceClass;
            this.methodName = methodName;
            // The method is resolved once, here. It is null when methodName names no public method
            // of interfaceClass, and in that case every signal is only logged.
            method = retrieveMethod(interfaceClass, methodName);
        }

        public SimpleSignalInfo(QiSerializer qiSerializer, Class interfaceClass, Object listener){
            this(qiSerializer, interfaceClass, listener,null);
        }

        private Method retrieveMethod(Class interfaceClass, String methodName) {
            // getMethods returns only public methods, including inherited ones.
            Method[] methods = interfaceClass.getMethods();
            if (methods.length < 1) {
                throw new IllegalStateException("No methods for listener");
            }
            Method method = null;

            if(methodName != null) {
                for (Method m : methods) {
                    if (m.getName().equals(methodName)) {
                        method = m;
                        break;
                    }
                }
            }else {
                method = methods[0];
            }

            return method;
        }

        @Override
        void notifySignal(Object[] args) {
            if(method != null) {
                invoke(method, args);
            }else {
                Log.w(TAG, String.format("No method with %d parameters not found", args.length));
            }
        }

    }

    /**
     * Owns one listener and its QiSignalConnection, and is itself the QiSignalListener registered
     * with the AnyObject. Subclasses decide only which method receives the arguments.
     */
    private abstract static class SignalInfo implements QiSignalListener {

        protected final QiSerializer qiSerializer;
        protected final Object listener;
        private final Object connectionLock = new Object();
        private QiSignalConnection qiSignalConnection;

        SignalInfo(QiSerializer qiSerializer, Object listener) {
            this.qiSerializer = qiSerializer;
            this.listener = listener;
        }

        @Override
        public void onSignalReceived(final Object... args) {
            // Delivery is passed to QiThreadPool as a Runnable instead of running the listener
            // inside the signal callback.
            QiThreadPool.run(new Runnable() {
                @Override
                public void run() {
                    notifySignal(args);

                }
            });
        }

        /**
         * Receives the raw signal arguments, before deserialization.
         */
        abstract void notifySignal(Object[] args);

        public Future<Void> connect(AnyObject anyObject, String name) {
            synchronized (connectionLock) {
                qiSignalConnection = anyObject.connect(name, this);
                // The connection future yields a Long. Consuming and discarding that Long turns it
                // into the Future<Void> that callers get, which follows the connection future's
                // outcome.
                return qiSignalConnection.getFuture().andThenConsume(new Consumer<Long>() {
                    @Override
                    public void consume(Long aLong) {
                        // Do nothing.
                    }
                });
            }
        }

        public Future<Void> disconnect() {
            synchronized (connectionLock) {
                // Never connected, so there is no connection to close.
                if(qiSignalConnection == null){
                    return Future.of(null);
                }
                return qiSignalConnection.disconnect();
            }
        }

        /**
         * Converts args to the method's generic parameter types, so parameterized targets such as
         * a List of some element type can be rebuilt, then calls the method on the listener. No
         * exception escapes: access failures are logged as warnings, and everything else,
         * including deserialization errors and exceptions thrown by the listener, is logged as an
         * error.
         */
        protected void invoke(Method method,Object[] args) {
            Type[] methodTypes = method.getParameterTypes();
            // Protects SimpleSignalInfo, whose method was chosen by name only, from a signal with
            // a different argument count.
            if (methodTypes.length == args.length) {

                Object[] deserializedArgs = null;

                try {
                    deserializedArgs = qiSerializer.deserialize(args, method.getGenericParameterTypes());
                    method.invoke(listener, deserializedArgs);
                } catch (IllegalAccessException e) {
                    Log.w(TAG, String.format("Cannot call method %s with parameter types %s",method,Arrays.toString(deserializedArgs)));
                } catch (Exception e) {
                    Log.e(TAG, "Unexpected exception", e);
                }
            } else {
                Log.w(TAG, String.format("Method %s with %d parameters not found",method.getName(), args.length));
            }

        }
    }
}
