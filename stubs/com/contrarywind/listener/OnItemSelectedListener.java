// Stand-in for the contrarywind WheelView 4.1 (not served by Maven Central): the item a person settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
