// Stand-in for the contrarywind WheelView 4.1 (not served by Maven Central): the items a wheel shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
