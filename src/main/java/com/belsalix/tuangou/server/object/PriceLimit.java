/*
 * Serializable wrapper around a list of FilmAddPrice entries; the list is stored and returned by
 * reference and is null until set.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

/**
 * 支付限制Bean
 * 
 */
public class PriceLimit implements Serializable
{
    /** 优惠加价信息 */
    private List<FilmAddPrice> filmAddPrice;

    public List<FilmAddPrice> getFilmAddPrice()
    {
        return filmAddPrice;
    }

    public void setFilmAddPrice(List<FilmAddPrice> filmAddPrice)
    {
        this.filmAddPrice = filmAddPrice;
    }
}
