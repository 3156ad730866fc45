/*
 * Supplies an injector that accepts any object; AndroidInjection requires the Application to
 * implement this.
 */
package injector;

public interface HasAndroidInjector {
    AndroidInjector<Object> androidInjector();
}
