/*
 * Static reflection helpers that load classes by name, create instances, read static fields and
 * call static or instance methods. getArgs and getClasses build the parallel argument and
 * parameter-type arrays that the invoking and constructing helpers take, in the same element
 * order. Instance method calls and the three-argument newInstance first narrow candidates by name
 * or parameter count and use a single match directly, falling back to an exact signature lookup
 * otherwise. Several helpers log InvocationTargetException, and in places SecurityException or
 * InstantiationException, and return null, while lookup and access exceptions go to the caller.
 */
package com.huawei.ecmAdpater.ecmImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanTools {
	private static final Logger logger = LoggerFactory.getLogger(BeanTools.class);

		/**
		 * 
		 * getStaticProperty:获取类的静态属性
		 *
		 * @param clsName 类名
		 * @param propertyName 静态属性名
		 * @return
		 * @throws ClassNotFoundException
		 * @throws NoSuchFieldException
		 * @throws IllegalArgumentException
		 * @throws IllegalAccessException
		 */
		public static Object getStaticProperty(String clsName, String propertyName) throws NoSuchFieldException, ClassNotFoundException, IllegalAccessException {
					Class<?> cls;
						// Class.forName initializes the class, so its static initializers run
						// first. getDeclaredField only sees fields declared on that class itself,
						// and get ignores its argument for a static field.
						cls = Class.forName(clsName);
						  //获取属性值
				        Object o = cls.getDeclaredField(propertyName).get(cls);
				        return o;
				}
		
		
        /**
         * 
         * invokeStaticMethod:执行类的静态方法
         *
         * @param clsName 类名
         * @param methodName 静态的方法名
         * @param args 静态的方法的参数列表
         * @param argClass 静态的参数的类型
         * @return
         * @throws ClassNotFoundException
         * @throws NoSuchMethodException
         * @throws IllegalAccessException
         * @throws IllegalArgumentException
         */
        public static Object invokeStaticMethod(String clsName, String methodName, Object[] args, Class<?>[] argClass) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException {
                Object o = null;
                try
                {
                        // getDeclaredMethod needs an exact parameter-type match, and a null
                        // argClass means no parameters; the invoke target is ignored when the
                        // method is static.
                        Class<?> cls = Class.forName(clsName);
                        //获取方法
                        o =cls.getDeclaredMethod(methodName, argClass).invoke(cls, args);
                    } catch (SecurityException e) {
						// Only SecurityException and an exception thrown inside the invoked method
						// are absorbed; the caller then gets null, the same value a void method
						// yields.
						logger.error("[WEBCORE] BeanTools invokeMethod throws SecurityException");
					} catch (InvocationTargetException e) {
 						logger.error("[WEBCORE] BeanTools invokeMethod throws InvocationTargetException");
 					}
                return o;
                
        }
	
         /**
          * 
          * invokeMethod:执行类的方法
          *
          * @param object　执行类
          * @param methodName　类执行的方法名
          * @param args　执行方法的参数列表
          * @param argClass　执行方法的参数类型
          * @return
          * @throws NoSuchMethodException
          * @throws IllegalAccessException
          */
		public static Object invokeMethod(Object object, String methodName, Object[] args, Class<?>[] argClass) throws NoSuchMethodException, IllegalAccessException {
                Object o = null;
                try
                {
                	//获取方法所在的类
                    Class<?> cls = object.getClass();
                    //获取所有的方法
                    Method[] methods = cls.getDeclaredMethods();
                    // Only methods declared by the object's runtime class are considered, here and
                    // in the exact lookup, so a method inherited from a superclass ends in
                    // NoSuchMethodException.
                    List<Method> list = new Vector<Method>();
                    //遍历所有方法，将与参数中同方法名的方法添加到list列表中
                    for(Method method : methods){ 
                    	// Collects every overload with the name; for example two declared
                    	// setParams methods give a list of two and send the call to the
                    	// exact-signature lookup.
                    	if(method.getName().equals(methodName)){
                    		list.add(method);
                    	}
                    }
                    
                    //得到与参数中同方法名的方法中只有一个时，直接运行该方法
                    if(list.size() == 1){
                    	// A uniquely named method is called whatever argClass says, so argClass
                    	// can be null or inexact; invoke still unboxes an Integer argument for an
                    	// int parameter.
                    	Method method = list.get(0);
                        o =  method.invoke(object, args);
                    }else{
                    	//根据方法名和参数列表唯一确定需要执行的方法
                        o =cls.getDeclaredMethod(methodName, argClass).invoke(object, args);                    	
                    }
                } catch (SecurityException e) {  
                	logger.error("[WEBCORE] BeanTools invokeMethod throws SecurityException");
				} catch (InvocationTargetException e) {  
					logger.error("[WEBCORE] BeanTools invokeMethod throws InvocationTargetException");
				}  
                // Null here means a void method, a null return or a logged failure.
                return o;
        }
		
		
		 
        /**
         *  
         * invokeMethod:执行类的方法
         *
         * @param object 执行的类
         * @param methodName 执行的方法名
         * @param list 执行方法的参数列表
         * @return
         * @throws NoSuchMethodException
         * @throws IllegalAccessException
         */
		public static Object invokeMethod(Object object, String methodName, List<Object> list) throws NoSuchMethodException, IllegalAccessException {
			// Parameter types come from the runtime classes of the list elements and the arguments
			// from the list itself, in the same order; the list must not be null.
			Object o = null;
            //得到参数列表中所有参数类型
            Class<?>[] clslist= getClasses(list);
            //根据参数列表的类型和方法名判断唯一方法来执行方法
            o = invokeMethod(object, methodName, list.toArray(new Object[list.size()]), clslist);
    	    return o;
	    }
	
       
        /**
         * 
         * newInstance:创建类的实例对象
         *
         * @param clsName 类名
         * @return
         * @throws ClassNotFoundException
         * @throws InstantiationException
         * @throws IllegalAccessException
         */
        public static Object newInstance(String clsName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        		Class<?> cls = Class.forName(clsName);
        		// Calls the no-argument constructor; any exception it throws is passed on
        		// directly, not wrapped in InvocationTargetException.
        		Object o = cls.newInstance();
        		return o;
        }
	
        /**
         * 
         * newInstance:创建类的实例对象
         *
         * @param clsName 创建类名
         * @param args　构造器参数列表
         * @param argClass 构造器参数类型
         * @return
         * @throws ClassNotFoundException
         * @throws NoSuchMethodException
         * @throws IllegalAccessException
         */
        public static Object newInstance(String clsName,Object[] args,Class<?>[] argClass) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException {
               Object o = null;
               try {
            	    Constructor<?> c = null;   
            	    Class<?> cls = Class.forName(clsName);  
                	Constructor<?>[] cs = cls.getDeclaredConstructors();
                	List<Constructor<?>> list = new Vector<Constructor<?>>();
                	//根据构造器的参数个数挑选方法
                	for(Constructor<?> constructor : cs){
                		// argClass must not be null even for a no-argument constructor, because
                		// its length picks candidates. For example, with two arguments and one
                		// two-parameter constructor, that constructor is used even if argClass
                		// names Integer for an int parameter.
                		if(constructor.getParameterTypes().length == argClass.length){
                			list.add(constructor);
                		}
                	}
                	//如果根据参数个数判断应执行的构造器只有一个时，直接使用
                	if(list.size() == 1){
                		// With several or no constructors of that count, the exact-type lookup
                		// decides and throws NoSuchMethodException when nothing matches.
                		c = list.get(0);
                	}else{
                		//根据参数类型唯一确定构造器
                		c = cls.getDeclaredConstructor(argClass);
                	}
                    // Unboxes and checks args against the chosen constructor; a mismatch raises
                    // IllegalArgumentException, which is not caught here.
                    o =  c.newInstance(args);
                  } catch (InvocationTargetException e) {  
                	  logger.error("[WEBCORE] BeanTools invokeMethod throws InvocationTargetException");
  					} catch (InstantiationException e) {
  					    logger.error("[WEBCORE] BeanTools invokeMethod throws InvocationTargetException");
  					}
               return o;
        }
	       
       
        /**
         *  
         * getArgs:得到方法或者构造器的参数
         *
         * @param args 参数
         * @return
         */
		public static Object[] getArgs(Object args) {
    		// A null value gives a one-element array holding null, and an array passed as Object
    		// becomes one element instead of being spread.
    		Object[] o = new Object[1];
    		o[0] = args;
    		return o;
    	}
    	
		
		/**
		 *  
		 * getArgs:得到方法或者构造器的参数
		 *
		 * @param args1 参数1
		 * @param args2 参数2
		 * @return
		 */
    	public static Object[] getArgs(Object args1,Object args2) {
    		// Keeps the given order, matching getClasses(args1, args2).
    		List<Object> list = new Vector<Object>();
    		list.add(args1);
    		list.add(args2);
    		return getArgs(list);
    	}
    	
    	/**
    	 *  
    	 * getArgs:得到方法或者构造器的参数
    	 *
    	 * @param args 参数列表
    	 * @return
    	 */
    	public static Object[] getArgs(List<Object> args) {
    		// The result is a new array sized to the list, holding its elements in order.
    		return args.toArray(new Object[args.size()]);
    	}
    	
    	
    	/**
    	 *  
    	 * getClasses:得到类的参数类型
    	 *
    	 * @param list
    	 * @return
    	 */
    	public static Class<?>[] getClasses(List<Object> list) {
        	List<Class<?>> clss = new Vector<Class<?>>();
			
			for (Object object : list) {
				if(object != null){
					Class<?> cls = object.getClass();
					// Integer maps to primitive int so exact lookups match int parameters, for
					// example [5, "a"] gives {int, String}; other wrappers such as Long keep their
					// boxed class.
					if(cls.toString().equals(Integer.class.toString())){
						clss.add(int.class);
					}else{
						clss.add(object.getClass());
					}
				}
				else{
					// A null element gives a null type, which no exact-signature lookup can match;
					// only the single-candidate paths work with it.
					clss.add(null);
				}
			}

			return clss.toArray(new Class[clss.size()]);
    	}
    	
    	/**
    	 * 
    	 * getClasses:得到类型参数的类型
    	 *
    	 * @param object 参数
    	 * @return
    	 */
    	public static Class<?>[] getClasses(Object object) {
    		// For example getClasses(512) gives {int}, and a HashMap gives {HashMap}.
    		List<Object> list = new Vector<Object>();
    		list.add(object);
    		return getClasses(list);
    	}
    	
    	/**
    	 *  
    	 * getClasses: 得到类型的参数的类型,根据这些参数来唯一确定方法的执行
    	 *
    	 * @param args1 参数1
    	 * @param args2 参数2
    	 * @return
    	 */
    	public static Class<?>[] getClasses(Object args1,Object args2) {
    		// Same order as getArgs(args1, args2), so the two arrays line up by position.
    		List<Object> list = new Vector<Object>();
    		list.add(args1);
    		list.add(args2);
    		return getClasses(list);
    	}
    	

    	/**
    	 * 
    	 * invokeMethod:执行类的静态方法
    	 *
    	 * @param clsName 类名
    	 * @param methodName　静态方法名
    	 * @param args 方法参数列表
    	 * @param argClass 参数类型
    	 * @return
    	 * @throws ClassNotFoundException
    	 * @throws IllegalAccessException
    	 */
		public static Object invokeMethod(String clsName, String methodName, Object[] args, Class<?>[] argClass) throws ClassNotFoundException, IllegalAccessException {
		        Object o = null;
		        try
		        {
		                Class<?> cls = Class.forName(clsName);
		                //获取所有的方法
		                Method[] methods = cls.getDeclaredMethods();
		                List<Method> list = new Vector<Method>();
		                //遍历所有方法，将与参数中同方法名的方法添加到list列表中
		                for(Method method : methods){ 
		                	if(method.getName().equals(methodName)){
		                		list.add(method);
		                	}
		                }
		                
		                // Unlike the object overload, argClass is not used: a missing name raises
		                // IllegalArgumentException, which is not caught here, and with several
		                // overloads the first one from getDeclaredMethods runs, whose order is
		                // unspecified.
		                if(list.isEmpty()){
		                	throw new IllegalArgumentException("No method " + methodName + " in " + clsName);
		                }
		                //取第一个同名方法直接运行
		                	Method method = list.get(0);
		                // The cls target is ignored when the method is static.
		                o =  method.invoke(cls, args);
		            } catch (SecurityException e) {
						logger.error("[WEBCORE] BeanTools invokeMethod throws SecurityException");
					} catch (InvocationTargetException e) {
							logger.error("[WEBCORE] BeanTools invokeMethod throws InvocationTargetException");
					} 
		        return o;
		        
		}
		
		
   

}
