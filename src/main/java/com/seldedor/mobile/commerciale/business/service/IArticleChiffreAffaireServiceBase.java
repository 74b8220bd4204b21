/*
 * Declares the service contract for ArticleChiffreAffaire records. Single-item reads and writes
 * report failures as ServiceException, and the list variants declare no checked exception.
 * getQueryBuilder hands out an ORMLite builder typed to an Integer key for queries the interface
 * does not cover.
 */
package com.seldedor.mobile.commerciale.business.service;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ArticleChiffreAffaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.List;

public interface IArticleChiffreAffaireServiceBase {

    public List<ArticleChiffreAffaire> getAll() throws ServiceException;

    /**
     * Takes a primitive int, so a null id cannot reach the lookup, and a caller holding a null
     * Integer fails while unboxing.
     */
    public ArticleChiffreAffaire findById(final int id)
            throws ServiceException;

    public int save(final ArticleChiffreAffaire articleChiffreAffaire) throws ServiceException;

    /**
     * Like the other list variants, this declares no checked exception, so its failures cannot
     * surface as ServiceException through the signature.
     */
    public void createWithTransaction(final List<ArticleChiffreAffaire> list_object);

    public int delete(final int id) throws ServiceException;

    public void deleteWithTransaction(final List<Integer> list_object_ids);

    public int update(final ArticleChiffreAffaire articleChiffreAffaire) throws ServiceException;

    public void updateWithTransaction(final List<ArticleChiffreAffaire> articleChiffreAffaires);

    public QueryBuilder<ArticleChiffreAffaire, Integer> getQueryBuilder();

    /**
     * Both extremes take a raw column name and declare the broad Exception, so callers must catch
     * more than ServiceException.
     */
    public ArticleChiffreAffaire minOfFieldItem(String columnName) throws Exception;

    public ArticleChiffreAffaire maxOfFieldItem(String columnName) throws Exception;
}
