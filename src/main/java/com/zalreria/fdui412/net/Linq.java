/*
 * Wraps a list for of(list).map(fn).join(sep). map fills a new list and leaves the source as it
 * was. join appends each item as String.valueOf would, so a null item prints "null".
 */
package com.zalreria.fdui412.net;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A small list pipeline: of(list).map(fn).join(sep).
 */
public class Linq<T> {

    private final List<T> items;

    private Linq(List<T> items) {
        // A null list becomes empty, so join then gives "".
        this.items = items == null ? new ArrayList<>() : items;
    }

    public static <T> Linq<T> of(List<T> items) {
        return new Linq<>(items);
    }

    public <R> Linq<R> map(Function<? super T, ? extends R> fn) {
        List<R> out = new ArrayList<>();
        for (T item : items) {
            out.add(fn.apply(item));
        }
        return new Linq<>(out);
    }

    public String join(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // The separator goes before every item but the first: [1, 2, 3] with ", " gives "1, 2,
            // 3".
            sb.append(i == 0 ? "" : separator).append(items.get(i));
        }
        return sb.toString();
    }
}
