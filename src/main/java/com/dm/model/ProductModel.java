/*
 * Holds a product name and three double amounts, all set at construction and changeable afterwards
 * through setters.
 */
package com.dm.model;

public class ProductModel {
	private String nameProduct;
	private double mpProduct;
	private double priceProduct;
	private double dpProduct;

	/**
	 * The arguments run name, price, mp, dp, which is not the field order. The constructor calls
	 * the setters, so a check added to a setter also applies at construction.
	 */
	public ProductModel(String nameProduct, double priceProduct, double mpProduct, double dpProduct) {
		setPriceProduct(priceProduct);
		setNameProduct(nameProduct);
		setMpProduct(mpProduct);
		setDpProduct(dpProduct);
	}

	public String getNameProduct() {
		return nameProduct;
	}

	public void setNameProduct(String nameProduct) {
		this.nameProduct = nameProduct;
	}

	public double getMpProduct() {
		return mpProduct;
	}

	public void setMpProduct(double mpProduct) {
		this.mpProduct = mpProduct;
	}

	public double getPriceProduct() {
		return priceProduct;
	}

	public void setPriceProduct(double priceProduct) {
		this.priceProduct = priceProduct;
	}

	public double getDpProduct() {
		return dpProduct;
	}

	public void setDpProduct(double dpProduct) {
		this.dpProduct = dpProduct;
	}
}
