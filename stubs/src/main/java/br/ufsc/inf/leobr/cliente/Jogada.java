// Stand-in for the NetGames client library's Jogada, which no registry serves: what travels
// between players, sent whole, so it is Serializable.
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
