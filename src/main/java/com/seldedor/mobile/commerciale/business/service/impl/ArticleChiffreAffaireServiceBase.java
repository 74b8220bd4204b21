/*
 * Gives callers a service layer for ArticleChiffreAffaire records by forwarding each request to
 * the DAO that FactoryDAO returns for the stored Android context. No DAO is kept in a field: every
 * method asks the factory singleton afresh, so the only state shared between calls is the context
 * given at construction. Only findById and getAll turn failures into ServiceException; the other
 * methods let whatever the DAO throws reach the caller unchanged.
 */
package com.seldedor.mobile.commerciale.business.service.impl;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.ArticleChiffreAffaire;
import com.seldedor.mobile.commerciale.business.persistence.laoder.FactoryDAO;
import com.seldedor.mobile.commerciale.business.service.IArticleChiffreAffaireServiceBase;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class ArticleChiffreAffaireServiceBase implements IArticleChiffreAffaireServiceBase{
/**
 * Handed to the factory on every call so it can supply the DAO bound to this context; set once by
 * the constructor and never replaced.
 */
Context context;

public ArticleChiffreAffaireServiceBase(Context context){
	this.context = context;
}
@Override
public int save(ArticleChiffreAffaire articleChiffreAffaire)	throws ServiceException {		
	// Returns the DAO's int result as is; an exception raised by the DAO is not wrapped here.
	return FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).save(articleChiffreAffaire);						
}

@Override
public int update(ArticleChiffreAffaire articleChiffreAffaire)	throws ServiceException {		
	return FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).update(articleChiffreAffaire);						
}

@Override
public int delete(int id)	throws ServiceException {
	return FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).delete(id);				
}

@Override
public ArticleChiffreAffaire findById(int id)	throws ServiceException {	
	ArticleChiffreAffaire objet = null;
	try{
		objet = FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).findById(id);
	}catch(RuntimeException re){							
		// Only RuntimeException is caught; it is rethrown as a ServiceException whose message ends
		// with re.toString(), so the original exception class and message stay visible.
		throw new ServiceException("error lors de la recherche de l'objet ArticleChiffreAffaire : "+re.toString());
	}
	// Whatever the DAO returned, null included, is passed back unchanged.
	return objet;
}

@Override
public List<ArticleChiffreAffaire> getAll()		throws ServiceException {
	List<ArticleChiffreAffaire> list = new ArrayList<ArticleChiffreAffaire>();
	try{
		list = FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).getAll();				
	}catch(Exception re){							
		// Any Exception, checked or unchecked, becomes a ServiceException, so callers receive a
		// list only when the DAO call completes; that list is the one the DAO produced.
		throw new ServiceException("error lors de la recherche de l'objet ArticleChiffreAffaire : "+re.toString());
	}
	return list;
}
@Override
public ArticleChiffreAffaire maxOfFieldItem(String field) throws Exception  {	
	// The field name goes to the DAO unchecked; failures reach the caller as plain Exception, not
	// ServiceException.
	return FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).maxOfFieldItem(field);					
}
@Override
public ArticleChiffreAffaire minOfFieldItem(String field) throws Exception  {	
	return FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).minOfFieldItem(field);					
}


@Override
public QueryBuilder<ArticleChiffreAffaire, Integer> getQueryBuilder() {	
		return FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).getQueryBuilder();
}

@Override
public void createWithTransaction(List<ArticleChiffreAffaire> items) {
	// The whole list goes to the DAO in a single call; with no return value and no throws clause,
	// a failure can only surface as an unchecked exception.
	FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).createWithTransaction(items);
	
}

@Override
public void updateWithTransaction(List<ArticleChiffreAffaire> items) {
	FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).updateWithTransaction(items);
	
}

@Override
public void deleteWithTransaction(List<Integer> items) {
	// Takes ids rather than objects, matching delete(int).
	FactoryDAO.getInstance().getArticleChiffreAffaireDaoBase(this.context).deleteWithTransaction(items);
	
} 


}
