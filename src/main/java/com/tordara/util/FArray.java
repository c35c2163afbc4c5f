package com.tordara.util;

import java.util.Arrays;
import java.util.Comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Vlastni implementace pole bez duplicit s moznosti pridavat hodnoty na konec.
  */

public class FArray {
  /**
   * Slots [0, values) hold the non-null elements in insertion order. The slots above are null or
   * unused capacity.
   */
  Object[] array;
  private static final Logger log=LoggerFactory.getLogger(FArray.class);
  private int step,values;
  /** Konstruktor
   * @param startSize Pocatecni velikost pole
   * @param step Velikost zvetsovaciho kroku
   */
  public FArray(int startSize, int step) {
    array = new Object[startSize];
    this.step=step;
    // A step of 0 or less becomes 1 + startSize % 10, so 25 gives 6 and 0 gives 1. It is always at
    // least 1.
    if(step<=0)
      this.step=1+(startSize%10);
    this.values=0;
  }
  /** Pridani objektu o seznamu.
    * @exception NullPointerException Neni-li objekt platny.
    * @param o objekt, ktery se ma pridat.
    */
  public void add(Object o) {
    // An equal element is replaced in place, keeping its position and the size unchanged.
    if (o==null) throw new NullPointerException("o==null");
    // overuji, zda prvek neni jiz obsazen, pokud ano, nahradim ho
    for(int i=0;i<values;i++) {
      // hashCode is compared first so equals runs only on likely matches.
      if(array[i].hashCode()==o.hashCode())
        if(array[i].equals(o)) {
          array[i]=o;
          return;
        }
    }
    // pokud by jiz pro nove hodnoty nester, zvetsim pole
    if(values>=array.length)
      upArray();
    //vlozim novou hodnotu
    array[values]=o;
    //navysim pocet hodnot
    values++;
}
  /** Připojeni pole
    * @param ar objekt, ktery se ma pridat.
    */
  public void addAll(FArray ar) {
    if(ar==null) return;
    if(ar.size()==0) return;
    // overuji, zda podelutne hodnoty neprestalcuji aktualni velikost pole
    if((values+ar.size())>array.length) {
      // Grows once for the whole merge. Length 10 with values 8, ar.size() 5 and step 3 gives 18.
      Object[] pom=new Object[(array.length+ar.size()+step)];
      System.arraycopy(array,0,pom,0,array.length);
      array=pom;
    }
    // overuji, zda hodnota neni jiz obsazena, pokud ne, vlozi se
    Object o;
    int hasBefore=0;
    for(int i=0;i<ar.size();i++) {
      o=ar.get(i);
      // Already present elements are replaced via add. hasBefore counts them so new elements pack
      // at values+i-hasBefore.
      if(contains(o)) {
        add(o);
        hasBefore++;
      } else {
        if((values+i-hasBefore)>=array.length)
          upArray();
        array[(values+i-hasBefore)]=o;
      }
    }
    //navysim pocet hodnot
    values+=ar.size()-hasBefore;
  }
  /** Navsi velikost pole o krok
    */
  private void upArray() {
    // Capacity grows by step only.
    Object[] pom=new Object[(array.length+step)];
    System.arraycopy(array,0,pom,0,array.length);
    array=pom;
  }
  /** Odebrani objektu o seznamu
    * @exception NullPointerException Neni-li objekt platny.
    * @param o objekt, ktery se ma smazat.
    */
  public void remove(Object o) {
    //pokud neni objekt platny vysleme vyjimku
    if (o==null) throw new NullPointerException("o==null");
    //pokud objekt v poli existuje, zapamatuji si jeho pozici
    int finded=-1;
    // Only the first equal element is removed. The tail shifts left and the freed last slot is
    // nulled.
    for(int i=0;i<values;i++)
      if(array[i].equals(o)) {
        finded=i;
        break;
      }
    if(finded>-1) {
      if(finded<(values-1))
        System.arraycopy(array,finded+1,array,finded,values-finded-1);
      values--;
      array[values]=null;
    }
  }
  /** Odebrani objektu o seznamu
    * @param index Pozice attributu v poli
    */
  public void remove(int index) {
    if(index>=values) 
      throw new IllegalArgumentException("Index je vetsi nezli velikost "+index+">="+values);
    if(index<0) 
      throw new IllegalArgumentException("Index nemuze byt menzi nezli 0");
    if(index<(values-1))
      System.arraycopy(array,index+1,array,index,values-index-1);
    values--;
    array[values]=null;
  }
  /** Odebrani objektu o seznamu
    * @param offset pocet objektu ke smazani od indexu.
    * @param index Pozice prvniho smazaneho attributu v poli
    */
  public void remove(int index,int offset) {
    if((index+offset)>values) 
      throw new IllegalArgumentException("Index+offset je vetsi nezli velikost "+(index+offset)+">"+values);
    if(index<0) 
      throw new IllegalArgumentException("Index nemuze byt menzi nezli 0");
    if(index<(values-1))
      System.arraycopy(array,index+1,array,index,values-index-1);
    System.arraycopy(array,index+offset-1,array,index,array.length-index-offset);
    values-=offset;
  }
  /** Odebrani pole hodnot o seznamu
    * @param array pole hodnot, ktere se ma smazat.
    */
  public void removeAll(FArray array) {
    for(int i=0;i<array.size();i++) {
      remove(array.get(i));
    }
  }
  /** Overeni, zda pole obsahuje objekt
    * @param o objekt, ktery hledam.
    */
  public boolean contains(Object o) {
    // A null o is never stored, so the result is false. An exception from equals is logged and
    // counts as no match.
    if (o==null) return false;
    for(int i=0;i<values;i++)
      try{
        if(array[i].equals(o))
          return true;
      } catch(Exception e) {
        log.error("i="+i+" array="+array+" array[i]="+array[i]+" values="+values,e);
      }
    return false;
  }
  /** Vrati index objektu napr. pro prohledavani
    * @param o objekt, ktery hledam.
    */
  public int indexOf(Object o) {
    if (o==null) return -1;
    for(int i=0;i<values;i++)
      if(array[i].equals(o))
        return i;
    return -1;
  }
  /** Vrati mi ulozeny objekt, ktery se rovna zadanemu
   * @param o Objekt
   * @return Ulozeny objekt nebo null
   */  
  public Object getThis(Object o) {
    // Returns the stored instance, which after add may be a different object equal to o.
    for(int i=0;i<values;i++)
      if(array[i].equals(o))
        return array[i];
    return null;
  }
  /** Vrati mi objekt na zadane pozici
   * @param index Pozice
   * @return Objekt
   */  
  public Object get(int index) {
    if(index>=values) 
      throw new IllegalArgumentException("Index je vetsi nezli velikost "+index+">="+values);
    if(index<0) 
      throw new IllegalArgumentException("Index nemuze byt menzi nezli 0");
    return array[index];
  }
  /** Vrati velikost pole
    * @return Velikost pole hodnot
    */
  public int size() {
    return values;
  }
  /** Smaze avsechny data
    */
  public void clear() {
    for (int i=0;i<values;i++) {
      array[i]=null;
    }
    values=0;
  }
  /** Seradi pole hodnot pomoci komparatoru
    * @param comp Instance comparatoru
    */
  public void sort(Comparator comp) {
    // Only the occupied range [0, values) is sorted.
    Arrays.sort(array,0,values,comp);
  }
  /** Vraci pole hodnot
    * @return Vraci Object[]
    */
  public Object[] toArray() {
    Object[] ret=new Object[values];
    System.arraycopy(array,0,ret,0,values);
    return ret;
  }
  /** Vraci klon objektu
   * @return Naklonovany objekt FArray
   */  
  @Override
  public Object clone() {
    // Shallow copy: the elements are shared. The backing array is copied at full capacity.
    FArray ret=new FArray(values, this.step);
    ret.array=new Object[this.array.length];
    System.arraycopy(this.array,0,ret.array,0,this.array.length);
    ret.values=this.values;
    return ret;
  }
  /**Slouzi k vysledkove sjednoceni dvou listu (funkce AND)
   */
  public void intersection(FArray secondArray) {
    // After a removal, i-- rechecks the element that shifted into position i.
    for(int i=0;i<size();i++)
      if(!secondArray.contains(get(i)))
        remove(i--);
  }
}
